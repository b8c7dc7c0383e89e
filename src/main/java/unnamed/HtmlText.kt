/*
 * Wraps another TextResolver, renders its resolved text as HTML, and implements Parcelable so the
 * object can be written to a Parcel and rebuilt from it.
 */
package unnamed

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

/**
 * A [TextResolver] whose resolved text is rendered as HTML.
 *
 * @param src The HTML text source.
 * @param flags Options for rendering the HTML.
 */
class HtmlText(
    val src: TextResolver,
    val flags: Int = 0
) : TextResolver() {

    constructor(sequence: String) : this(src = CharText(sequence))

    /**
     * toString drops any styling in the source's CharSequence, so only the raw markup reaches the
     * HTML conversion.
     */
    override fun label(context: Context?): CharSequence =
        src.label(context).toString().htmlToCharSequence(flags)

    override fun describeContents(): Int = 0
    /**
     * The parameter flags is the parcel write flag, while this.flags is the rendering option. The
     * write order, src then flags, must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(src, flags)
        out.writeInt(this.flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HtmlText) return false

        if (src != other.src) return false
        if (flags != other.flags) return false

        return true
    }

    override fun hashCode(): Int {
        var result = src.hashCode()
        result = 31 * result + flags
        return result
    }

    override fun toString(): String {
        return "HtmlText(src=$src, flags=$flags)"
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HtmlText> = object : Parcelable.Creator<HtmlText> {
            override fun createFromParcel(parcel: Parcel) =
                HtmlText(
                    parcel.readParcelable<TextResolver>(HtmlText::class.java.classLoader)!!,
                    parcel.readInt(),
                )

            override fun newArray(size: Int) = arrayOfNulls<HtmlText>(size)
        }
    }
}
