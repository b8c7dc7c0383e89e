/*
 * Joins the labels of a list of TextResolvers into one SpannableStringBuilder, with the
 * separator's label between neighbours, and sends the items and the separator through a Parcel.
 * writeToParcel writes the item count, then each item, then the separator, and CREATOR reads them
 * back in that same order, so the two must change together.
 */
package unnamed

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder

data class ConcatenatedText(
    val items: List<TextResolver>,
    val separator: TextResolver
) : TextResolver(), Parcelable {

    /** The texts one after the other, with nothing between them. */
    constructor(vararg items: TextResolver) : this(items.toList(), CharText(""))

    override fun label(context: Context?): CharSequence {
        val separatorString = separator.label(context)
        val strings = items
            .mapNotNull { it.label(context) }

        // Items with a null label are dropped first, so the indices count only the kept labels:
        // labels "a", "b", "c" with separator "-" fold to "a-b-c", with the separator going before
        // each label except the first.
        return strings
            .foldIndexed(SpannableStringBuilder()) { index, acc, string ->
                if (index != 0 && separatorString != null) acc.append(separatorString)
                acc.append(string)
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(items.size)
        items.forEach { out.writeParcelable(it, flags) }
        out.writeParcelable(separator, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is ConcatenatedText)
            return false

        if (items != other.items)
            return false

        if (separator != other.separator)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so instances that are equal also share a hash code.
        return items.hashCode() * 31 + separator.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<ConcatenatedText> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ConcatenatedText {
            return ConcatenatedText(
                items = List(parcel.readInt()) {
                    parcel.readParcelable<TextResolver>(ConcatenatedText::class.java.classLoader)
                } as List<TextResolver>,
                separator = parcel.readParcelable(ConcatenatedText::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ConcatenatedText>(size)
    }

}
