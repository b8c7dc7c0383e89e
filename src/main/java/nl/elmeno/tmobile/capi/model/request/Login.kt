/*
 * Holds a login's credentials, client id, scope and optional verification code, and encodes them
 * to JSON under the capitalized serial names or passes them between Android components through a
 * Parcel.
 */
package nl.elmeno.tmobile.capi.model.request

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class Login(
    @SerialName("Username")
    val username: String,
    @SerialName("Password")
    val password: String,
    @SerialName("ClientId")
    val clientId: String,
    @SerialName("Scope")
    val scope: String,
    @SerialName("VerificationCode")
    val verificationCode: String? = null
) : Parcelable {
    fun toJson(): String {
        return Json.encodeToString(this)
    }

    override fun describeContents() = 0

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in exactly
     * this order, so changing one side alone swaps values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(username)
        out.writeString(password)
        out.writeString(clientId)
        out.writeString(scope)
        out.writeString(verificationCode)
    }

    class Creator : Parcelable.Creator<Login> {

        /**
         * The first four reads are forced non-null and throw if the parcel held null there; only
         * verificationCode may come back null.
         */
        override fun createFromParcel(parcel: Parcel): Login =
            Login(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<Login>(size)
    }

    companion object {
        /**
         * Android finds a Parcelable's creator through this static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Login> = Creator()
    }
}
