package unnamed

import android.os.Parcel
import android.util.Base64

/**
 * Reads text style values from a [Parcel] restored from a Base64 encoded String.
 *
 * @param encoded The Base64 encoded String to read from.
 */
class ParcelReader(
    encoded: String
) {
    /**
     * Built once per reader. Every read method consumes from this single shared position, so call
     * order must match the order in which values were written.
     */
    private val parcel = Parcel.obtain().apply {
        // Flag 0 is Base64.DEFAULT.
        val bytes = Base64.decode(encoded, 0)
        unmarshall(bytes, 0, bytes.size)
        // Moves the position back to the start so reading begins at the first byte, not where
        // unmarshall left it.
        setDataPosition(0)
    }

    /**
     * Returns the serialized [Shadow] from the parcel.
     */
    fun readShadow(): Shadow = Shadow(
        color = readColor(),
        offset = Offset(readFloat(), readFloat()),
        blurRadius = readFloat()
    )

    /**
     * Returns the serialized [TextDecoration] from the parcel.
     */
    fun readTextDecoration(): TextDecoration {
        val mask = readInt()
        // Bits are tested on their own, so a mask with both set gives the combined decoration and
        // unknown bits are ignored.
        val hasUnderline = mask and TextDecoration.Underline.mask != 0
        val hasLineThrough = mask and TextDecoration.LineThrough.mask != 0
        return when {
            hasUnderline && hasLineThrough ->
                TextDecoration.combine(
                    listOf(
                        TextDecoration.Underline,
                        TextDecoration.LineThrough
                    )
                )
            hasUnderline -> TextDecoration.Underline
            hasLineThrough -> TextDecoration.LineThrough
            else -> TextDecoration.None
        }
    }

    /**
     * Returns the serialized [TextUnit] from the parcel.
     */
    fun readTextUnit(): TextUnit {
        val type = readByte()
        // 1 is Sp and 2 is Em. For any other tag no float is read, so only the tag byte is
        // consumed.
        val unitType = when {
            type.toInt() == 1 -> TextUnitType.Sp
            type.toInt() == 2 -> TextUnitType.Em
            else -> TextUnitType.Unspecified
        }
        return if (unitType == TextUnitType.Unspecified) {
            TextUnit.Unspecified
        } else TextUnit(readFloat(), unitType)
    }

    /**
     * Returns the serialized [SpanStyle] from the parcel. Each value is preceded by a tag byte;
     * reading stops when too few bytes remain for the tagged value.
     */
    fun readSpanStyle(): SpanStyle {
        val mutable =
            MutableSpanStyle()
        // Each pass reads a tag byte and then its value. An unknown tag matches no branch, so only
        // the tag is consumed and reading goes on.
        while (dataAvail() > 1) {
            when (readByte()) {
                1.toByte() -> {
                    // The break leaves the while loop, not just the when. A value too short for
                    // its tag stops parsing, and the fields read so far are returned.
                    if (dataAvail() < 8) break
                    mutable.color = readColor()
                }

                2.toByte() -> {
                    if (dataAvail() < 5) break
                    mutable.fontSize = readTextUnit()
                }

                3.toByte() -> {
                    if (dataAvail() < 4) break
                    mutable.fontWeight = readBlendModeValue()
                }

                4.toByte() -> {
                    if (dataAvail() < 1) break
                    mutable.fontStyle = readStrokeCap()
                }

                5.toByte() -> {
                    if (dataAvail() < 1) break
                    mutable.fontSynthesis = readStrokeJoin()
                }

                // The only tag with no size check; readString handles a short or absent string
                // itself.
                6.toByte() -> mutable.fontFeatureSettings = readString()

                7.toByte() -> {
                    if (dataAvail() < 5) break
                    mutable.letterSpacing = readTextUnit()
                }

                8.toByte() -> {
                    if (dataAvail() < 4) break
                    mutable.baselineShift = readDimension()
                }

                9.toByte() -> {
                    if (dataAvail() < 8) break
                    mutable.textGeometricTransform = readPoint()
                }

                10.toByte() -> {
                    if (dataAvail() < 8) break
                    mutable.background = readColor()
                }

                11.toByte() -> {
                    if (dataAvail() < 4) break
                    mutable.textDecoration = readTextDecoration()
                }

                12.toByte() -> {
                    // 20 bytes is the shadow size: 8 for the color long plus three 4-byte floats.
                    if (dataAvail() < 20) break
                    mutable.shadow = readShadow()
                }
            }
        }
        // Fields that were never read keep MutableSpanStyle's defaults.
        return mutable.toSpanStyle()
    }

    /**
     * Returns the serialized [FontStyle] from the parcel.
     */
    fun readStrokeCap(): FontStyle {
        val type = readByte()
        return when {
            // Only 1 maps to Italic. 0 and any unknown value give Normal.
            type.toInt() == 0 -> FontStyle.Normal
            type.toInt() == 1 -> FontStyle.Italic
            else -> FontStyle.Normal
        }
    }

    /**
     * Returns the serialized [FontSynthesis] from the parcel.
     */
    fun readStrokeJoin(): FontSynthesis {
        val type = readByte()
        return when {
            // Tag 3 is Style and 2 is Weight. Unknown values fall back to None.
            type.toInt() == 0 -> FontSynthesis.None
            type.toInt() == 1 -> FontSynthesis.All
            type.toInt() == 3 -> FontSynthesis.Style
            type.toInt() == 2 -> FontSynthesis.Weight
            else -> FontSynthesis.None
        }
    }

    /**
     * Returns the color value from the parcel.
     */
    fun readColor(): Color {
        return Color(readRawLong())
    }

    /**
     * Returns the float value from the parcel.
     */
    fun readFloat(): Float {
        return parcel.readFloat()
    }

    /**
     * Returns the raw unsigned long value from the parcel.
     */
    fun readRawLong(): ULong {
        // The sign is dropped but all 64 bits are kept, so the color's packed bit pattern is
        // unchanged.
        return parcel.readLong().toULong()
    }

    /**
     * Returns the raw int value from the parcel.
     */
    fun readInt(): Int {
        return parcel.readInt()
    }

    /**
     * Returns the raw string value from the parcel.
     */
    fun readString(): String? {
        return parcel.readString()
    }

    /**
     * Returns the raw byte value from the parcel.
     */
    fun readByte(): Byte {
        return parcel.readByte()
    }

    /**
     * Returns the available data size of the parcel.
     */
    fun dataAvail(): Int {
        return parcel.dataAvail()
    }

    /**
     * Returns the serialized [FontWeight] from the parcel.
     */
    fun readBlendModeValue(): FontWeight = FontWeight(readInt())

    /**
     * Returns the serialized [BaselineShift] from the parcel.
     */
    fun readDimension(): BaselineShift = BaselineShift(readFloat())

    /**
     * Returns the serialized [TextGeometricTransform] from the parcel.
     */
    fun readPoint(): TextGeometricTransform = TextGeometricTransform(readFloat(), readFloat())
}
