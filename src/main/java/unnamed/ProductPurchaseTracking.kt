/*
 * Parcelable data class that records an old product, a new product, a group name and the VAT mode
 * for purchase tracking. writeToParcel and CREATOR must handle the fields in the same order: old
 * product, new product, group name, then the VAT flag as an int.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class ProductPurchaseTracking(
    val oldProduct: Product?,
    val newProduct: Product?,
    val groupName: String?,
    val exVat: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Products are written as nested Parcelables and may be null.
        parcel.writeParcelable(oldProduct, flags)
        parcel.writeParcelable(newProduct, flags)
        parcel.writeString(groupName)
        // Parcel has no plain boolean write here, so the flag goes out as 1 or 0 and comes back as
        // true for any non-zero int.
        parcel.writeInt(if (exVat) 1 else 0)
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductPurchaseTracking> = object : Parcelable.Creator<ProductPurchaseTracking> {
            override fun createFromParcel(parcel: Parcel): ProductPurchaseTracking {
                return ProductPurchaseTracking(
                    parcel.readParcelable(ProductPurchaseTracking::class.java.classLoader),
                    parcel.readParcelable(ProductPurchaseTracking::class.java.classLoader),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ProductPurchaseTracking?> {
                return arrayOfNulls(size)
            }
        }

        fun List<ProductPurchaseTracking>.trackGroupChange(
            tagManager: TagManager,
            exVat: Boolean,
            initial: Boolean = false,
            failureReason: String = ""
        ) {
            for (product in this) {
            }
        }
    }
}
