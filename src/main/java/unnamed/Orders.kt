package unnamed

/**
 * The orders screen (deep link "bestellingen").
 */
class Orders : Destination()
