package unnamed

import androidx.emoji2.text.EmojiCompat

/**
 * An implementation of [h32] that follows the EmojiCompat load state.
 */
internal class EmojiCompatStatusProvider : h32 {
  /**
   * This stays null while EmojiCompat is unconfigured, so a() tries again on later calls.
   */
  private var cachedStatus: su7<Boolean>? =
    if (EmojiCompat.isConfigured()) createStatus() else null

  /**
   * Until EmojiCompat is configured, i32.a() is returned each time and never cached.
   */
  override fun a(): su7<Boolean> =
    cachedStatus ?: if (EmojiCompat.isConfigured()) createStatus().also { cachedStatus = it } else i32.a()


  private fun createStatus(): su7<Boolean> {
    val emojiCompat = EmojiCompat.get()
    return if (emojiCompat.g() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
      // The EmojiCompat state is already loaded. We can return a completed Status.
      r93(true)
    } else {
      // The EmojiCompat state is not loaded yet. Therefore, register a callback
      // and return a Status mutable state.
      val loaded = rq7.j(false)
      // The callback updates the same state object returned here, so holders see the load finish.
      emojiCompat.v(LoadCallback(loaded))
      loaded
    }
  }

  /**
   * Internal [EmojiCompat.InitCallback] implementation to update the [h32] status
   * when EmojiCompat is loaded.
   */
  private inner class LoadCallback(
    private val status: s25<Boolean>
  ) : EmojiCompat.InitCallback() {
    /** Called when EmojiCompat has finished loading. */
    override fun onInitialized() {
      status.setValue(true)
      // After the load, a completed status is cached so later calls skip the callback path.
      cachedStatus = r93(true)
    }

    /** Called when the initialization of EmojiCompat encounters an error. */
    override fun onFailed(throwable: Throwable?) {
      // A failure is cached so it is not retried. The returned status keeps its false value.
      cachedStatus = i32.a()
    }
  }
}
