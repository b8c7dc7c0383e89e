/*
 * A view effect reporting whether an address is present, false by default.
 */
package unnamed

data class AddressCheck(
    val isAddressPresent: Boolean = false,
) : ViewEffect
