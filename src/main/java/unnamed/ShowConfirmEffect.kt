package unnamed

/** Asks the unlink screen to confirm the unlinking before it is requested. */
object ShowConfirmEffect : UnlinkInput()
