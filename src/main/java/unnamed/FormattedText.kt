/*
 * A Text that fills a format text with two argument texts when resolved against a Context, and
 * passes through a Parcel as those three parts. label resolves each part to a CharSequence and
 * then applies formatMarkup. The Parcel writer and ParcelCreator must keep the same field order.
 * Equality and hash cover all three parts.
 */
package unnamed

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.util.IllegalFormatConversionException

class FormattedText(val format: Text, val arg1: Text, val arg2: Text) : Text() {

    /** A format with one argument; the second is empty. */
    constructor(format: Text, arg1: Text) : this(format, arg1, CharText(""))

    override fun label(context: Context?): CharSequence? {
        val formatted: CharSequence? = format.label(context)
        // A null argument label becomes empty, so formatMarkup always receives two values; a null
        // format label makes label return null.
        val args1: CharSequence = arg1.label(context) ?: ""
        val args2: CharSequence = arg2.label(context) ?: ""
        return try {
            formatted?.formatMarkup(args1, args2)
        } catch (e: IllegalFormatConversionException) {
            CrashlyticsLogger.logError("Text", "FormatException", e)
            // If formatMarkup throws a format conversion error, the error is logged and the first
            // argument is shown on its own.
            args1
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FormattedText) return false

        if (format != other.format) return false
        if (arg1 != other.arg1) return false
        if (arg2 != other.arg2) return false

        return true
    }

    override fun hashCode(): Int {
        var result = format.hashCode()
        // Combines the three part hashes with multiplier 31, matching the fields that equals
        // compares.
        result = 31 * result + arg1.hashCode()
        result = 31 * result + arg2.hashCode()
        return result
    }

    override fun toString(): String {
        return "FormatText2(" +
                "format=$format, " +
                "arg1=$arg1, " +
                "arg2=$arg2" +
                ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order of format, arg1 and arg2 must match the read order in createFromParcel,
        // or the parts come back swapped.
        out.writeParcelable(format, flags)
        out.writeParcelable(arg1, flags)
        out.writeParcelable(arg2, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FormattedText> = ParcelCreator()

    }

    class ParcelCreator : Parcelable.Creator<FormattedText> {
        override fun createFromParcel(parcel: Parcel): FormattedText {
            // Each part is read with this class's loader, and a null entry fails the non-null
            // assertion with a NullPointerException.
            val format: Text = parcel.readParcelable<Text?>(FormattedText::class.java.classLoader)!!
            val arg1: Text = parcel.readParcelable<Text?>(FormattedText::class.java.classLoader)!!
            val arg2: Text = parcel.readParcelable<Text?>(FormattedText::class.java.classLoader)!!
            return FormattedText(format, arg1, arg2)
        }

        override fun newArray(size: Int): Array<FormattedText?> {
            return arrayOfNulls(size)
        }
    }

}
