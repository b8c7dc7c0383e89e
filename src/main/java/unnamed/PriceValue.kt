package unnamed

/**
 * One amount of a Price as the API gives it: whole cents, the euro value and the text to show.
 * The defaults stand for a missing amount.
 */
data class PriceValue(
    val valueInCents: Int = 0,
    val valueInEurCents: Double = 0.0,
    val presentation: String = "",
)
