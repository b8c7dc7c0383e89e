package unnamed

/**
 * The PIN code settings (deep link "pincode").
 */
class PinCode : Destination()
