package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The accounts stored on this device. Lookups that find nothing give an empty Optional; writes run
 * in the background.
 */
interface UserRepository {
    /** The account to start with: a network-authenticated one first, then the oldest. */
    fun findDefault(): Single<Optional<UserAccount>>

    fun findByMsisdn(msisdn: String): Single<Optional<UserAccount>>

    fun findByUsername(username: String): Single<Optional<UserAccount>>

    /** Every stored account. */
    fun getAll(): Single<List<UserAccount>>

    /** The stored accounts, now and after every change made through this repository. */
    fun observeAccounts(): Observable<List<UserAccount>>

    /** Blocks until the database answers. */
    fun findById(id: Int): Optional<UserAccount>

    /** Stores a new account with its lines; gives it back with its database id. */
    fun insert(user: UserAccount): Single<UserAccount>

    /** Stores the account with its lines. */
    fun save(user: UserAccount)

    fun updateUser(user: UserAccount)

    /** Deletes the account; its lines go with it. */
    fun remove(user: UserAccount)

    fun accountCount(): Single<Int>

    /** The number of stored accounts, now and after every change made through this repository. */
    fun observeAccountCount(): Observable<Int>
}
