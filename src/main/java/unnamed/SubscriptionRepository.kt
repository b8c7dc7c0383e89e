/*
 * Stores users and their subscription lines, offering Rx Single and Completable lookups beside
 * blocking saves and deletes. The async defaults only wrap the blocking ones, so their work starts
 * when subscribed.
 */
package unnamed

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface SubscriptionRepository {
    fun getCurrentUser(): Single<UserWithSubscriptions>
    fun getUserByMsisdn(msisdn: String): Single<UserWithSubscriptions>
    fun getUserById(id: Int): Single<UserWithSubscriptions>
    fun getAllUsers(): Single<List<UserWithSubscriptions>>
    fun getUserCount(): Single<Int>

    fun saveUserAsync(user: UserAccount): Completable
    fun clearSubscriptionsAsync(user: UserAccount): Completable = Completable.fromCallable { deleteUser(user) }
    fun countSubscriptionsAsync(user: UserAccount): Single<Long> = Single.fromCallable { countSubscriptions(user) }

    fun getUserByUsername(username: String): Single<UserWithSubscriptions>
    fun getUserByContactId(contactId: String, vkfe: String): Single<UserWithSubscriptions>
    fun saveUser(user: UserAccount)
    fun getSubscriptionNames(): List<String>
    /**
     * The count is read before any line is removed, so it reflects the lines as they were. Every
     * line of the user is removed as a side effect.
     */
    fun countSubscriptions(user: UserAccount): Long {
        val count = getSubscriptionCount(user)
        for (sub in user.lines)
            removeSubscription(sub)
        return count
    }
    fun getSubscriptionCount(user: UserAccount): Long
    fun updateSubscriptions(userId: Int, subs: List<String>): Completable
    fun removeSubscription(subscription: UserAccount.SubscriptionLine)

    /**
     * The steps run in order: the user is saved, then the subscription list is replaced by the
     * user's msisdns and awaited on the calling thread, then each line is removed. Current names
     * are logged between steps. An error from the update is rethrown by blockingAwait and skips
     * the removals.
     */
    fun deleteUser(user: UserAccount) {
        saveUser(user)
        val currentSubscriptions = user.lines.map { it.name }
        CrashlyticsLogger.debug("UserRepo", currentSubscriptions.toString())
        CrashlyticsLogger.debug("UserRepo", getSubscriptionNames().toString())
        updateSubscriptions(user.accountIdValue, user.lines.map { it.msisdn }).blockingAwait()
        CrashlyticsLogger.debug("UserRepo", getSubscriptionNames().toString())
        for (sub in user.lines)
            removeSubscription(sub)
        CrashlyticsLogger.debug("UserRepo", getSubscriptionNames().toString())
    }
}
