package unnamed

import kotlin.math.roundToInt

/** An amount in euros (as the installment plans give it) as a price text, to the cent. */
fun Double.invoiceFormat(): String = PriceFormatter.formatPrice((this * 100).roundToInt())
