/*
 * Serializes kotlinx-datetime date-based units polymorphically, handing all descriptor and subtype
 * lookups to a sealed-class serializer that covers exactly the day-based and month-based
 * subclasses.
 */
package unnamed

import kotlinx.datetime.DateTimeUnit
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlin.reflect.KClass

@OptIn(InternalSerializationApi::class)
object DateBasedSerializer : AbstractPolymorphicSerializer<DateTimeUnit.DateBased>() {

    /**
     * The subclass and serializer arrays are paired by position, so DayBased uses
     * DayBasedSerializer and MonthBased uses MonthBasedSerializer.
     */
    private val descriptorDelegate = SealedClassSerializer<DateTimeUnit.DateBased>(
        "kotlinx.datetime.DateTimeUnit.DateBased",
        DateTimeUnit.DateBased::class,
        arrayOf(
            DateTimeUnit.DayBased::class,
            DateTimeUnit.MonthBased::class
        ),
        arrayOf(
            DayBasedSerializer,
            MonthBasedSerializer
        )
    )

    override val descriptor: SerialDescriptor
        get() = descriptorDelegate.descriptor

    /**
     * Picks the subtype serializer from the class name read off the input; a name outside the two
     * registered subclasses yields null.
     */
    override fun findPolymorphicSerializerOrNull(decoder: CompositeDecoder, klassName: String?):
            DeserializationStrategy<out DateTimeUnit.DateBased>? {
        return descriptorDelegate.findPolymorphicSerializerOrNull(decoder, klassName)
    }

    /**
     * Chooses the serializer by the runtime class of the value being written.
     */
    override fun findPolymorphicSerializerOrNull(encoder: Encoder, value: DateTimeUnit.DateBased):
            SerializationStrategy<DateTimeUnit.DateBased>? {
        return descriptorDelegate.findPolymorphicSerializerOrNull(encoder, value)
    }

    override val baseClass: KClass<DateTimeUnit.DateBased>
        get() = DateTimeUnit.DateBased::class

}
