package unnamed

/**
 * The address details screen (deep links "adres" and "adresgegevens").
 */
object AddressDetails : Destination()
