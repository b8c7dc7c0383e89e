/*
 * Carries an email and password as a Parcelable request, passing 6021 and false to the
 * ParcelableRequest base.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class CreateAccount(
    val email: String,
    val password: String
) : ParcelableRequest(6021, false) {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Email is written first, then password. createFromParcel reads them back in that same order,
     * so the two methods must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
        out.writeString(password)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CreateAccount> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<CreateAccount> {
        override fun createFromParcel(parcel: Parcel): CreateAccount {
            // The non-null assertions throw NullPointerException if either read returns null.
            return CreateAccount(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CreateAccount?> {
            return arrayOfNulls(size)
        }
    }
}
