package unnamed

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.style.UnderlineSpan

/**
 * [text] with the first place where [part] occurs underlined, such as a link-like footnote.
 */
data class UnderlinedText(
    val text: SubscriptionLabel,
    val part: SubscriptionLabel,
    val span: UnderlineSpan = UnderlineSpan(),
) : SubscriptionLabel() {

    override fun label(context: Context?): CharSequence =
        addMarkup(text.label(context), part.label(context), span)

    override fun describeContents(): Int = 0

    /** The span is not written: a read copy gets a new underline. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(text, flags)
        out.writeParcelable(part, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnderlinedText> = object : Parcelable.Creator<UnderlinedText> {
            override fun createFromParcel(parcel: Parcel): UnderlinedText = UnderlinedText(
                parcel.readParcelable(UnderlinedText::class.java.classLoader)!!,
                parcel.readParcelable(UnderlinedText::class.java.classLoader)!!,
            )

            override fun newArray(size: Int): Array<UnderlinedText?> = arrayOfNulls(size)
        }
    }
}
