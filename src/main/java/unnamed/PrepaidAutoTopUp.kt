package unnamed

/**
 * The prepaid automatic top-up screen (deep link "prepaidautotopup").
 */
object PrepaidAutoTopUp : Destination()
