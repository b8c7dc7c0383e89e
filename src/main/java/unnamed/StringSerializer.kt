/*
 * Serializes a plain string as a primitive STRING under the descriptor name "kotlin.String".
 */
package unnamed

public object StringSerializer : KeepGeneratedSerializer<String> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.String", PrimitiveKind.STRING)

    /**
     * Returns whatever decodeString yields, with no checks or trimming.
     */
    public override fun deserialize(decoder: StructuredDecoder): String = decoder.decodeString()

    public override fun serialize(encoder: Encoder, value: String) = encoder.encodeString(value)
}
