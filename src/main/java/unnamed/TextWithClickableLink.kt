/*
 * Builds a text from two TextResolver values, a source text and a link part inside it, and styles
 * the link part with a LinkSpan. An optional color resource sets the link color. The object can be
 * sent in a Parcel, so writeToParcel and CREATOR must keep the same field order.
 */
package unnamed

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

class TextWithClickableLink(val src: TextResolver, val link: TextResolver, val linkColor: Int?) : TextResolver(), Parcelable {
    // Marks the link text inside the source text as clickable; without a context the plain text is returned.
    override fun label(context: Context?): CharSequence? {
        // A null label from either resolver becomes an empty string.
        val prashedLink = link.label(context)?.toString() ?: ""
        val prashedWhole = src.label(context)?.toString() ?: ""

        return if (context != null) {
            // The color is resolved through the context only when linkColor is set; otherwise the
            // span gets null.
            val span = LinkSpan(
                linkColor?.let { color -> context.getColorCompat(color) }
            )
            return Strings.addSpans(prashedWhole, prashedLink, span)
        } else {
            prashedWhole
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order is src, link, then a presence flag, with the color only after flag 1; for a
        // null color just 0 is written.
        out.writeParcelable(src, flags)
        out.writeParcelable(link, flags)
        if (linkColor != null) {
            out.writeInt(1)
            out.writeInt(linkColor)
        } else {
            out.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextWithClickableLink> {
            override fun createFromParcel(parcel: Parcel): TextWithClickableLink {
                // Reads back in write order; a null src or link in the parcel throws at the
                // non-null assertion.
                return TextWithClickableLink(
                        parcel.readParcelable(TextWithClickableLink::class.java.classLoader)!!,
                        parcel.readParcelable(TextWithClickableLink::class.java.classLoader)!!,
                        if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<out TextWithClickableLink?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Equal when src, link and linkColor all match, the same fields hashCode uses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextWithClickableLink) return false

        if (src != other.src) return false
        if (link != other.link) return false
        if (linkColor != other.linkColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = src.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + (linkColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TextWithClickableLink(src=$src, link=$link, linkColor=$linkColor)"
    }


}
