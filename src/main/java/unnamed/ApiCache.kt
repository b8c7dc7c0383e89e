package unnamed

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/** The resources that a client keeps between reads. */
object ApiCache {
    /**
     * Drops what the client keeps: every resource of [client] is invalidated, so the next read
     * loads it fresh from the API. Invalidating reads the responses kept on disk, so it runs on the
     * io scheduler.
     */
    fun clear(client: ApiClient) {
        val resources = client.capiManager
        Completable.fromAction {
            ResourceProvider::class.java.methods
                .filter { it.parameterTypes.isEmpty() && ResourceHandle::class.java.isAssignableFrom(it.returnType) }
                .forEach { (it.invoke(resources) as ResourceHandle<*>).invalidate() }
        }.subscribeOn(Schedulers.io()).subscribe({}, { AppLog.LOG.accept(it) })
    }
}
