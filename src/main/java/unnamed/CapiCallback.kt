package unnamed

/** Told, on the main thread, when a call failed because the token ran out. */
interface CapiCallback {
    fun onReady()
}
