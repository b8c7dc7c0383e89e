package unnamed

/**
 * The prepaid top-up screen (deep link "prepaidtopup").
 */
object PrepaidTopUp : Destination()
