/*
 * Builds a single-process data store from a serializer and file producer, wrapping all migrations
 * into one initializer and rethrowing corruption errors when no handler is given.
 */
package unnamed

import java.io.File

object DataStoreFactory {
    fun <T> create(serializer: Serializer<T>, corruptionHandler: ReplaceFileCorruptionHandler<T>?, migrations: List<LiveDataMutator<T>>, scope: CoroutineScopeOwner, produceFile: Producer<File>): DataStore<T> {
        var handler: CorruptionHandler<T> = corruptionHandler ?: RethrowingCorruptionHandler()
        return SingleProcessDataStore(produceFile, serializer, listOf(DataMigrations.initializer(migrations)), handler, scope)
    }
}
