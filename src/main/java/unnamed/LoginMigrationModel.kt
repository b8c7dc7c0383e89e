package unnamed

import android.os.Parcel
import android.os.Parcelable

class LoginMigrationModel(
    val username: String?,
    val password: String? = null,
    val userMigrationStatus: Boolean = false,
    val isPasswordChanged: Boolean = false,
) : Parcelable {

    /**
     * Describes the kinds of special objects contained in this Parcelable instance.
     *
     * @return Mask of kinds of special objects, or 0
     */
    override fun describeContents(): Int = 0

    /**
     * Checks equality based on username, password, migration status, and password change status.
     *
     * @param other The object to compare with
     * @return True if the objects are equal, false otherwise
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginMigrationModel) return false

        if (username != other.username) return false
        if (password != other.password) return false
        if (userMigrationStatus != other.userMigrationStatus) return false
        if (isPasswordChanged != other.isPasswordChanged) return false

        return true
    }

    /**
     * Calculates hash code based on username, password, migration status, and password change status.
     *
     * @return The hash code of this object
     */
    override fun hashCode(): Int {
        var result = username?.hashCode() ?: 0
        result = (31 * result) + (password?.hashCode() ?: 0)
        result = (31 * result) + (if (userMigrationStatus) 1 else 0)
        result = (31 * result) + (if (isPasswordChanged) 1 else 0)
        return result
    }

    override fun toString(): String =
        "LoginMigrationModel(username=" + username + ", password=" + password + ", userMigrationStatus=" + userMigrationStatus +
            ", isPasswordChanged=" + isPasswordChanged + ")"

    /**
     * Flattens this object in to a Parcel.
     *
     * @param out   The Parcel in which the object should be written
     * @param flags The flags to be managed
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(username)
        out.writeString(password)
        out.writeInt(if (userMigrationStatus) 1 else 0)
        out.writeInt(if (isPasswordChanged) 1 else 0)
    }

    companion object {

        /**
         * Creates new [LoginMigrationModel] instances from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LoginMigrationModel> =
            object : Parcelable.Creator<LoginMigrationModel> {
                override fun createFromParcel(parcel: Parcel): LoginMigrationModel {
                    return LoginMigrationModel(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<LoginMigrationModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
