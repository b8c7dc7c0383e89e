package unnamed

/** A screen where a PIN is chosen; tells whether a valid PIN has been set. */
interface PinScreen {
    fun isPinValid(): Boolean
}
