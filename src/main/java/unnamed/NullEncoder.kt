/*
 * Encoder that accepts primitive, string, null and enum values and discards each one, so nothing
 * is written. Its descriptor comes from DescriptorFactory.create().
 */
package unnamed

internal object NullEncoder : AbstractEncoder() {

    override val descriptor = DescriptorFactory.create()

    override fun encodeBoolean(value: Boolean) {}

    override fun encodeByte(value: Byte) {}

    override fun encodeShort(value: Short) {}

    override fun encodeChar(value: Char) {}

    override fun encodeInt(value: Int) {}

    override fun encodeLong(value: Long) {}

    override fun encodeFloat(value: Float) {}

    override fun encodeDouble(value: Double) {}

    override fun encodeString(value: String) {}

    override fun encodeNull() {}

    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {}
}
