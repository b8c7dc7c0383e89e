/*
 * A single shared object instance, plus a helper that always throws UnsupportedOperationException.
 */
package unnamed

internal val SENTINEL = Any()

internal inline fun throwUnsupported(): Nothing =
      throw UnsupportedOperationException()
