/*
 * Converts JsonPrimitive values, working only through JSON encoders and decoders. Decoding reads
 * one whole element and rejects anything that is not a primitive. Encoding hands JsonNull to the
 * null serializer and every other value to the literal serializer.
 */
package unnamed

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

object JsonPrimitiveSerializer : KSerializer<JsonPrimitive> {
    override val descriptor: SerialDescriptor =
        buildSerialDescriptor("kotlinx.serialization.json.JsonPrimitive", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): JsonPrimitive {
        val jsonInput: JsonElement = decoder.asJsonDecoder().decodeJsonElement()
        if (jsonInput !is JsonPrimitive) {
            // An object or array input fails here, and the message names its class.
            throw JsonDecodingException(-1, "Unexpected JSON element, expected JsonPrimitive, had ${jsonInput::class}", jsonInput.toString())
        }
        return jsonInput
    }

    override fun serialize(encoder: Encoder, value: JsonPrimitive) {
        // Only JSON encoders are supported
        encoder.asJsonEncoder()
        if (value is JsonNull) {
            encoder.encodeSerializableValue(JsonNullSerializer, JsonNull)
        } else {
            // Every non-null primitive is treated as a JsonLiteral here.
            encoder.encodeSerializableValue(JsonLiteralSerializer, value as JsonLiteral)
        }
    }
}
