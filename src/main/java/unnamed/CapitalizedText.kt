package unnamed

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

/**
 * Keep track of the provided [src], and capitalize the text retrieved by the [src] unless that
 * text is null or blank.
 *
 * @param src is the text source that has been intercepted
 */
internal data class CapitalizedText(
    val src: SubscriptionLabel
) : SubscriptionLabel() {

    override fun describeContents(): Int = 0

    override fun label(context: Context?): CharSequence? {
        val label: CharSequence? = src.label(context)
        // Null or blank labels come back unchanged, so capitalize only receives text with at least
        // one non-whitespace character.
        return if (label.isNullOrBlank()) label else capitalize(label)
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        // Only src is written, so CREATOR reads exactly one parcelable back. A null there makes !!
        // throw.
        out.writeParcelable(src, i)
    }

    override fun toString(): String = "Capitalized(src=$src)"

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CapitalizedText> {
            override fun createFromParcel(parcel: Parcel): CapitalizedText {
                return CapitalizedText(
                    parcel.readParcelable(CapitalizedText::class.java.classLoader)!!
                )
            }
            override fun newArray(size: Int): Array<CapitalizedText?> = arrayOfNulls(size)
        }
    }
}
