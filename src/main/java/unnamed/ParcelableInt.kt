/*
 * Wraps an Int for Parcel transport. writeToParcel writes only the value, and CREATOR reads one
 * int back in the same order to rebuild it. describeContents returns 0, which marks no special
 * objects such as file descriptors.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
internal class ParcelableInt(value: Int) : BaseInt(value), Parcelable {
    override fun writeToParcel(parcel: Parcel, i: Int) = parcel.writeInt(value)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableInt> = object : Parcelable.Creator<ParcelableInt> {
            override fun createFromParcel(parcel: Parcel): ParcelableInt = ParcelableInt(parcel.readInt())

            override fun newArray(size: Int): Array<ParcelableInt?> = arrayOfNulls(size)
        }
    }
}
