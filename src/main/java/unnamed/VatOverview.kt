package unnamed

/**
 * The VAT overview (deep link "btw-overzicht").
 */
object VatOverview : Destination()
