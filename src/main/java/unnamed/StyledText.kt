/*
 * Wraps another SubscriptionLabel and applies a text appearance style resource to its whole label
 * through addMarkup. It parcels the wrapped label and then the style id, and CREATOR reads them
 * back in that same order.
 */
package unnamed

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.style.TextAppearanceSpan

data class StyledText(
    val src: SubscriptionLabel,
    val textAppearance: Int
) : SubscriptionLabel() {
    override fun label(context: Context?): CharSequence {
        // Without a context no TextAppearanceSpan can be built, so the wrapped label is returned
        // unstyled, or empty text when it is null.
        if (context == null) return src.label(context) ?: ""
        val text = src.label(context)?.toString()
        return addMarkup(
                text, text, TextAppearanceSpan(context, textAppearance)
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(src, flags)
        out.writeInt(textAppearance)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StyledText> = object : Parcelable.Creator<StyledText> {
            override fun createFromParcel(source: Parcel): StyledText {
                return StyledText(
                    source.readParcelable(StyledText::class.java.classLoader)!!,
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<StyledText?> {
                return arrayOfNulls(size)
            }
        }
    }
}
