/*
 * Wraps an optional CharSequence as a TextResolver that returns it unchanged for any context, and
 * makes it Parcelable. writeToParcel stores the sequence with TextUtils, and CREATOR reads it back
 * with TextUtils.CHAR_SEQUENCE_CREATOR, so the two sides must stay in step.
 */
package unnamed

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class CharText(val sequence: CharSequence? = null) :
    TextResolver() {

    override fun label(context: Context?): CharSequence? = sequence

    override fun describeContents() = 0

    /**
     * Equality and hashCode depend only on sequence; a null sequence hashes to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CharText) return false

        if (sequence != other.sequence) return false

        return true
    }

    override fun hashCode(): Int {
        return sequence?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CharText(sequence=$sequence)"
    }


    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) = TextUtils.writeToParcel(
        sequence,
        out,
        flags
    )

    class CharTextCreator : Parcelable.Creator<CharText> {
        override fun createFromParcel(parcel: Parcel) = CharText(
            sequence = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(
                parcel
            )
        )

        // Slots start as null, as Parcelable array creation expects.
        override fun newArray(size: Int) = arrayOfNulls<CharText?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CharText> = CharTextCreator()
    }
}
