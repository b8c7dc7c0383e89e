package unnamed

import io.reactivex.rxjava3.core.Observable

/** The settings of the signed-in account: whether the app asks for the PIN at every start. */
data class AccountSettings(val requirePin: Boolean)

/** The account's resources of a client, as the start screen reads them. */
class AccountResources(private val capi: ApiClient) {

    /** The settings, read from the account document (account/current) that the client keeps. */
    val settings = Settings()

    inner class Settings {
        fun get(): Observable<AccountSettings> =
            capi.capiManager.account.get().map { AccountSettings(it.requirePin) }
    }
}

/** The account's resources of this client. */
val ApiClient.accounts: AccountResources
    get() = AccountResources(this)
