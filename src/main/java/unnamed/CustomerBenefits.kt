/*
 * A destination that carries an optional msisdn and an optional resource id, both null by default.
 */
package unnamed

public data class CustomerBenefits(
    public val msisdn: String? = null,
    public val urlRes: Int? = null,
) : Destination()
