package unnamed

/** Told how the biometric sign-in that replaces the PIN entry ended. */
interface PinDialogListener {
    /** Closed or failed for good: the PIN entry is shown instead. */
    fun onCancel()

    fun onAuthenticated()
}
