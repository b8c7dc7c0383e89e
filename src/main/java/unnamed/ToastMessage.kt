package unnamed

/** A row event asking the screen to show a short message as a toast. */
data class ToastMessage(val message: String)
