/*
 * Carries a subscription change as a navigation destination: a UserSelection with old and new
 * subscription prices, product codes, a change flag and one ProductSelection per product group,
 * each with old and new products and their display names. Both nested classes implement Parcelable
 * by hand, so each reader must consume fields in exactly the order and encoding its writer used.
 * Equality and hashing are value-based over every field, so two destinations with equal selections
 * compare equal.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class SubscriptionConfirmation(val userSelection: UserSelection) : Destination() {

    /**
     * Equal only to another SubscriptionConfirmation whose userSelection is equal, which in turn
     * compares every field of the selection.
     */
    override fun equals(other: Any?) = if (this === other) {
        true
    } else if (other !is SubscriptionConfirmation) {
        false
    } else if (userSelection != other.userSelection) {
        false
    } else {
        true
    }

    override fun hashCode() = userSelection.hashCode()

    override fun toString() = "SubscriptionConfirmation(userSelection=$userSelection)"

    class ProductSelection(
        val groupName: String?,
        val isDataOrCalling: Boolean,
        val groupNamePresentation: TextResolver,
        val oldProduct: PricedProduct?,
        val oldProductNamePresentation: TextResolver?,
        val newProduct: PricedProduct?,
        val newProductNamePresentation: TextResolver?
    ) : Parcelable {
        override fun describeContents() = 0

        override fun equals(other: Any?) = if (this === other) {
            true
        } else if (other !is ProductSelection) {
            false
        } else if (groupName != other.groupName) {
            false
        } else if (isDataOrCalling != other.isDataOrCalling) {
            false
        } else if (groupNamePresentation != other.groupNamePresentation) {
            false
        } else if (oldProduct != other.oldProduct) {
            false
        } else if (oldProductNamePresentation != other.oldProductNamePresentation) {
            false
        } else if (newProduct != other.newProduct) {
            false
        } else if (newProductNamePresentation != other.newProductNamePresentation) {
            false
        } else {
            true
        }

        /**
         * Folds the same seven fields that equals compares, using the usual 31 multiplier and
         * counting null as 0 and true as 1, so equal selections always hash alike.
         */
        override fun hashCode(): Int {
            var result = groupName?.hashCode() ?: 0
            result = 31 * result + (if (isDataOrCalling) 1 else 0)
            result = 31 * result + groupNamePresentation.hashCode()
            result = 31 * result + (oldProduct?.hashCode() ?: 0)
            result = 31 * result + (oldProductNamePresentation?.hashCode() ?: 0)
            result = 31 * result + (newProduct?.hashCode() ?: 0)
            result = 31 * result + (newProductNamePresentation?.hashCode() ?: 0)
            return result
        }

        override fun toString() =
            "ProductSelection(groupName=$groupName, isDataOrCalling=$isDataOrCalling, groupNamePresentation=$groupNamePresentation, oldProduct=$oldProduct, oldProductNamePresentation=$oldProductNamePresentation, newProduct=$newProduct, newProductNamePresentation=$newProductNamePresentation)"

        /**
         * The field order here is the contract that createFromParcel reads back, and the Boolean
         * travels as an Int of 1 or 0.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(groupName)
            out.writeInt(if (isDataOrCalling) 1 else 0)
            out.writeParcelable(groupNamePresentation, flags)
            out.writeParcelable(oldProduct, flags)
            out.writeParcelable(oldProductNamePresentation, flags)
            out.writeParcelable(newProduct, flags)
            out.writeParcelable(newProductNamePresentation, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProductSelection> = ProductSelectionCreator()
        }

        class ProductSelectionCreator : Parcelable.Creator<ProductSelection> {

            /**
             * Reads fields in write order; readParcelable returns null for a written null, so the
             * !! applies only to groupNamePresentation, which is declared non-null.
             */
            override fun createFromParcel(parcel: Parcel) =
                ProductSelection(
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readParcelable(ProductSelection::class.java.classLoader)!!,
                    parcel.readParcelable(ProductSelection::class.java.classLoader),
                    parcel.readParcelable(ProductSelection::class.java.classLoader),
                    parcel.readParcelable(ProductSelection::class.java.classLoader),
                    parcel.readParcelable(ProductSelection::class.java.classLoader)
                )

            override fun newArray(size: Int) = Array<ProductSelection?>(size) { null }
        }
    }

    class UserSelection(
        val oldSubscriptionPrice: Int?,
        val newSubscriptionPrice: Int?,
        val productList: List<ProductSelection>,
        val productCodes: List<String>,
        val canChange: Boolean
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * True when any product's new one-time price reports isFree() as false; a missing
         * newProduct or oneTimePrice yields null, which is not false, so that product never
         * counts.
         */
        fun hasActiveProduct(): Boolean =
            productList.any { it.newProduct?.oneTimePrice?.isFree() == false }

        /**
         * True when any new product needs SMS verification; a null newProduct counts as not
         * needing it.
         */
        fun hasAvailableProduct(): Boolean =
            productList.any { it.newProduct?.requiresSmsVerification == true }

        override fun equals(other: Any?) = if (this === other) {
            true
        } else if (other !is UserSelection) {
            false
        } else if (oldSubscriptionPrice != other.oldSubscriptionPrice) {
            false
        } else if (newSubscriptionPrice != other.newSubscriptionPrice) {
            false
        } else if (productList != other.productList) {
            false
        } else if (productCodes != other.productCodes) {
            false
        } else {
            canChange == other.canChange
        }

        /**
         * With both prices null, both lists empty and canChange true, the steps give 0, 0, 1, 32
         * and 993, since an empty list hashes to 1.
         */
        override fun hashCode(): Int {
            var result = oldSubscriptionPrice?.hashCode() ?: 0
            result = 31 * result + (newSubscriptionPrice?.hashCode() ?: 0)
            result = 31 * result + productList.hashCode()
            result = 31 * result + productCodes.hashCode()
            result = 31 * result + (if (canChange) 1 else 0)
            return result
        }

        override fun toString() =
            "UserSelection(oldSubscriptionPrice=$oldSubscriptionPrice, newSubscriptionPrice=$newSubscriptionPrice, productList=$productList, productCodes=$productCodes, canChange=$canChange)"

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Each nullable price is written as a presence flag, followed by the value only when
            // it is present: null writes 0, while 7 writes 1 and then 7.
            if (oldSubscriptionPrice == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(oldSubscriptionPrice)
            }
            if (newSubscriptionPrice == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(newSubscriptionPrice)
            }
            // The count comes first so the reader knows how many entries to rebuild; each entry is
            // written inline without a class name and is read back directly through
            // ProductSelection.CREATOR.
            out.writeInt(productList.size)

            productList.forEach { it.writeToParcel(out, flags) }

            out.writeStringList(productCodes)
            out.writeInt(if (canChange) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UserSelection> = UserSelectionCreator()
        }

        class UserSelectionCreator : Parcelable.Creator<UserSelection> {
            override fun createFromParcel(parcel: Parcel): UserSelection {
                // Reads the flag first and the value only when the flag is non-zero, mirroring the
                // writer's layout.
                val oldPrice = if (parcel.readInt() != 0) parcel.readInt() else null
                val newPrice = if (parcel.readInt() != 0) parcel.readInt() else null
                val size = parcel.readInt()
                val productList = mutableListOf<ProductSelection>()
                repeat(size) {
                    productList.add(ProductSelection.CREATOR.createFromParcel(parcel))
                }
                // createStringArrayList returns null only for a list that was written as null;
                // productCodes is non-null, so the !! holds for parcels this writer produced.
                return UserSelection(
                    oldPrice,
                    newPrice,
                    productList,
                    parcel.createStringArrayList()!!,
                    parcel.readInt() != 0
                )
            }

            /**
             * Returns an array of the requested size filled with nulls, as Parcelable.Creator
             * requires.
             */
            override fun newArray(size: Int): Array<UserSelection?> = arrayOfNulls(size)
        }
    }
}
