package unnamed

/**
 * The usage costs for calling (deep link "gebruikskosten/bellen").
 */
class UsageCost : Destination()
