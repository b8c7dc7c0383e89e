/*
 * Walks the fonts in list order and returns the first result it can build, paired with any fonts
 * queued for awaiting. For the first strategy, a cache miss loads the font and caches it, and
 * failure throws. Optional fonts are tried the same way, but a failure moves on to the next font.
 * A third strategy is looked up through cache.d and queued when absent, and any other strategy
 * throws. If nothing resolves, createDefault supplies the value.
 */
package unnamed

fun resolveFonts(
  list: List<xm2>,
  request: au8,
  cache: gr,
  loader: kz5,
  createDefault: (au8) -> Any
): Pair<List<xm2>?, Any> {
  var awaitQueue: MutableList<xm2>? = null
  for (font in list) {
    val strategy = font.a()
    if (nn2.e(strategy, nn2.a.b())) {
      val cached = synchronized(gr.a(cache)) {
        val key = gr.b(font, loader.a())
        gr.c(cache).d(key) as gr.a? ?: gr.b(cache).b(key) as gr.a?
      }
      val result: Any? = if (cached != null) {
        cached.g()
      } else {
        val loadedResult = try {
          loader.b(font)
        } catch (e: Exception) {
          throw IllegalStateException("Unable to load font $font", e)
        }

        // cache blocking results
        gr.f(cache, font, loader, loadedResult, false, 8, null)
        loadedResult
      }
      // This is also reached when a cache entry holds null, so a cached null still throws for this
      // strategy.
      if (result == null) {
        throw IllegalStateException("Unable to load font $font")
      }
      return awaitQueue to yn2.a(
        request.e(),
        result,
        font,
        request.f(),
        request.d()
      )
    }

    if (nn2.e(strategy, nn2.a.c())) {
      val cached = synchronized(gr.a(cache)) {
        val key = gr.b(font, loader.a())
        gr.c(cache).d(key) as gr.a? ?: gr.b(cache).b(key) as gr.a?
      }
      val result: Any? = if (cached != null) {
        cached.g()
      } else {
        // runCatching turns a load exception into null, and that null is handed to the cache like
        // any other result.
        val loadedResult = runCatching { loader.b(font) }.getOrNull()
        gr.f(cache, font, loader, loadedResult, false, 8, null)
        loadedResult
      }

      if (result != null) {
        return awaitQueue to yn2.a(
          request.e(),
          result,
          font,
          request.f(),
          request.d()
        )
      }
      // Don't throw if loading fails for Optional fonts
    } else {
      if (!nn2.e(strategy, nn2.a.a())) {
        throw IllegalStateException("Unknown font type $font")
      }
      val resolved = cache.d(font, loader)
      if (resolved == null) {
        // The queue is created lazily, so it stays null when no font had to be awaited.
        if (awaitQueue == null) {
          awaitQueue = mutableListOf(font)
        } else {
          awaitQueue.add(font)
        }
      } else if (!gr.a.e(resolved.g()) && resolved.g() != null) {
        return awaitQueue to yn2.a(
          request.e(),
          resolved.g(),
          font,
          request.f(),
          request.d()
        )
      }
    }
  }

  return awaitQueue to createDefault(request)
}
