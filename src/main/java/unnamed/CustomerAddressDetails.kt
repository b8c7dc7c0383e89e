/*
 * Carries optional customer contact, address and birth-date fields as a Parcelable value for
 * passing between Android components.
 */
package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomerAddressDetails(
    val email: String? =null,
    val matchCount: Int = -1,
    val iBan: String? =null,
    val address: String? =null,
    val postalCode: String? =null,
    val houseNo: String? =null,
    val addressAdditional: String? =null,
    val dob: String? =null,
) : Parcelable
