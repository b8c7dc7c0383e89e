package unnamed

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import nl.elmeno.tmobile.my.repository.RoomMainRepository

/** The data the app keeps on the device: the accounts, their lines and the cached documents. */
class AppDataStore(private val database: RoomMainRepository) {

    /** Removes all of it, off the main thread as Room requires. */
    fun clear() {
        Completable.fromAction { database.clearAllTables() }
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { CrashlyticsLogger.logError("AppDataStore", it.message, it) })
    }
}
