package unnamed

import androidx.room.rxjava3.EmptyResultSetException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The stored accounts over the user DAO (tables `User` and `linked_subscriptions`).
 */
class AccountStore(private val dao: SubscriptionRepository) : UserRepository {

    private val changes: PublishSubject<Unit> = PublishSubject.create()

    override fun findDefault(): Single<Optional<UserAccount>> = dao.getCurrentUser().toOptional().offMain()

    override fun findByMsisdn(msisdn: String): Single<Optional<UserAccount>> = dao.getUserByMsisdn(msisdn).toOptional().offMain()

    override fun findByUsername(username: String): Single<Optional<UserAccount>> = dao.getUserByUsername(username).toOptional().offMain()

    override fun getAll(): Single<List<UserAccount>> =
        dao.getAllUsers().map { users -> users.map { it.toUserAccount() } }.offMain()

    /** Delivered on the main thread, as [getAll] is: the account lists set their screen's content from each emission. */
    override fun observeAccounts(): Observable<List<UserAccount>> =
        changes.startWithItem(Unit).switchMapSingle { getAll() }

    override fun findById(id: Int): Optional<UserAccount> =
        dao.getUserById(id).toOptional().subscribeOn(Schedulers.io()).blockingGet()

    /** Inserts a new account and gives it back once it carries the id the database gave it. */
    override fun insert(user: UserAccount): Single<UserAccount> =
        dao.countSubscriptionsAsync(user)
            .doOnSuccess { user._id = it.toInt() }
            .map { user }
            .subscribeOn(Schedulers.io())
            .doOnSuccess { changes.onNext(Unit) }

    /**
     * A new account (no id yet) is inserted and takes the id the database gives it; a stored one is
     * updated. Either way its lines are written with it.
     */
    override fun save(user: UserAccount) = write(
        if (user._id == null) {
            dao.countSubscriptionsAsync(user).doOnSuccess { user._id = it.toInt() }.ignoreElement()
        } else {
            dao.saveUserAsync(user)
        }
    )

    override fun updateUser(user: UserAccount) = write(dao.saveUserAsync(user))

    override fun remove(user: UserAccount) = write(dao.clearSubscriptionsAsync(user))

    override fun accountCount(): Single<Int> = dao.getUserCount().offMain()

    override fun observeAccountCount(): Observable<Int> =
        changes.startWithItem(Unit).switchMapSingle { accountCount() }

    private fun write(completable: Completable) {
        completable.subscribeOn(Schedulers.io())
            .subscribe({ changes.onNext(Unit) }, { CrashlyticsLogger.logError(TAG, "Saving the account failed", it) })
    }

    /** A read that found no row gives an empty Optional; other errors stay errors. */
    private fun Single<UserWithSubscriptions>.toOptional(): Single<Optional<UserAccount>> =
        map<Optional<UserAccount>> { Optional.of(it.toUserAccount()) }
            .onErrorResumeNext { if (it is EmptyResultSetException) Single.just(Optional.Absent) else Single.error(it) }

    /** Room refuses reads on the main thread: the read runs on io, its answer comes back on the main thread. */
    private fun <T : Any> Single<T>.offMain(): Single<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    companion object {
        private const val TAG = "AccountStore"
    }
}
