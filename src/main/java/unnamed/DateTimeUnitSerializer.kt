/*
 * Polymorphic serializer for DateTimeUnit. It hands every lookup, and its descriptor, to a
 * sealed-class serializer built over the three unit subclasses.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.datetime.DateTimeUnit
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.SealedClassSerializer

public object DateTimeUnitSerializer: AbstractPolymorphicSerializer<DateTimeUnit>() {
    /**
     * Subclasses and serializers are paired by position. DayBased goes with DayBasedSerializer,
     * MonthBased with MonthBasedSerializer, and TimeBased with TimeBasedSerializer, so the two
     * arrays must keep the same order.
     */
    private val sealedSerializer = SealedClassSerializer(
        "kotlinx.datetime.DateTimeUnit",
        DateTimeUnit::class,
        arrayOf(DateTimeUnit.DayBased::class, DateTimeUnit.MonthBased::class, DateTimeUnit.TimeBased::class),
        arrayOf(DayBasedSerializer, MonthBasedSerializer, TimeBasedSerializer)
    )

    override val baseClass: KClass<DateTimeUnit>
        get() = DateTimeUnit::class

    override fun findPolymorphicSerializerOrNull(decoder: CompositeDecoder, klassName: String?): DeserializationStrategy<out DateTimeUnit>? =
        sealedSerializer.findPolymorphicSerializerOrNull(decoder, klassName)

    override fun findPolymorphicSerializerOrNull(encoder: Encoder, value: DateTimeUnit): SerializationStrategy<DateTimeUnit>? =
        sealedSerializer.findPolymorphicSerializerOrNull(encoder, value)

    override val descriptor: SerialDescriptor
        get() = sealedSerializer.descriptor
}
