/*
 * Destination optionally carrying customer address details, null by default, with data-class
 * equality.
 */
package unnamed

data class ThuisVerifyIBan(
    val customerAddressDetails: CustomerAddressDetails? = null
): Destination()
