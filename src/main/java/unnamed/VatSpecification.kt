package unnamed

/**
 * The VAT specification (deep link "btw-specificatiee").
 */
object VatSpecification : Destination()
