package unnamed

/**
 * The screen that says no fixed line was found at an address. comingFromApp is true when the
 * linking flow opened it, so that the screen stays open on its first resume.
 */
data class ShowNoFixedAccountLinked(val comingFromApp: Boolean, val address: String?) : Destination()
