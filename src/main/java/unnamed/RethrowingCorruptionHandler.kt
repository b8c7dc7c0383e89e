/*
 * DataStore corruption handler that rethrows the exception and never supplies a replacement value.
 */
package unnamed

import androidx.datastore.core.CorruptionException

class RethrowingCorruptionHandler<T> : CorruptionHandler<T> {
    override suspend fun handleCorruption(ex: CorruptionException): T {
        throw ex
    }
}
