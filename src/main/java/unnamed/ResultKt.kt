/*
 * Wraps a Throwable as Failure and rethrows it when checked.
 */
package unnamed

@PublishedApi
internal fun failure(exception: Throwable): Any = Failure(exception)

@PublishedApi
internal fun Any?.throwOnFailure() {
    if (this is Failure) throw this.exception
}
