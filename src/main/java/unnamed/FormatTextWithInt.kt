/*
 * A label that fills one integer into another label through TextFormatter, and that can be written
 * to and read from a Parcel.
 */
package unnamed

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

data class FormatTextWithInt(val format: SubscriptionLabel, val arg: Int) : SubscriptionLabel(), Parcelable {

    override fun label(context: Context?): CharSequence = TextFormatter.format(context, format, arg)

    override fun describeContents() = 0

    /**
     * The write order must match the reads in createFromParcel: the nested label first, then the
     * integer.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeParcelable(format, flags)
        writeInt(arg)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormatTextWithInt> = object : Parcelable.Creator<FormatTextWithInt> {
            // A null nested label in the parcel ends in NullPointerException.
            override fun createFromParcel(parcel: Parcel): FormatTextWithInt =
                FormatTextWithInt(parcel.readParcelable(FormatTextWithInt::class.java.classLoader)!!, parcel.readInt())
            override fun newArray(size: Int): Array<FormatTextWithInt?> = arrayOfNulls(size)
        }
    }
}
