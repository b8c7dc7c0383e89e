package unnamed

/** What a bottom sheet reads from its host: the session of the signed-in user. */
interface DialogListener {
    fun getSession(): CapiSession?
}
