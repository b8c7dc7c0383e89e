package unnamed

/**
 * The prepaid buy screen (deep link "prepaidbuy").
 */
object PrepaidBuy : Destination()
