package unnamed

/** The parent of a FingerprintDialogFragment hears whether the fingerprint was recognised or the dialog was cancelled. */
interface FingerprintListener {
    fun onSuccess()

    fun onCancel()
}
