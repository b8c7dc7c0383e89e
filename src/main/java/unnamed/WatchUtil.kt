package unnamed

import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * Hands the signed-in account to the watch app over the Wearable data layer, at the path the watch's
 * MessageService reads (/tmnl/watch/account: bearer, scope, type and postpaid), reads it back and
 * deletes it. Whether an account was handed over is kept on the phone, so the settings switch can
 * show it without asking the watch. The streams block on the data layer: subscribe off the main
 * thread.
 */
class WatchUtil(private val context: Context?, private val model: Model) {

    private val appContext: Context get() = requireNotNull(context?.applicationContext) { "No context" }

    private val accountUri: Uri get() = Uri.Builder().scheme("wear").path(ACCOUNT_PATH).build()

    private val preferences get() = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** Puts the current session's token on the watch; fails when nobody is signed in. */
    fun sendTokenToWatch(): Completable = Completable.fromAction {
        val user = requireNotNull(model.session?.user) { "No session" }
        val request = PutDataMapRequest.create(ACCOUNT_PATH).apply {
            dataMap.putString("bearer", user.token)
            dataMap.putString("scope", user.scope)
            dataMap.putString("type", user.type)
            dataMap.putBoolean("postpaid", user.selectedLine?.contractType == ContractType.POSTPAID)
        }.asPutDataRequest().setUrgent()
        Tasks.await(Wearable.getDataClient(appContext).putDataItem(request))
        preferences.edit().putBoolean(KEY_CONNECTED, true).apply()
    }

    /** The tokens the data layer holds for the watch, one per stored item. */
    fun currentTokenFromWatch(): Observable<String> = Observable.defer {
        val buffer = Tasks.await(Wearable.getDataClient(appContext).getDataItems(accountUri))
        val tokens = try {
            buffer.mapNotNull { DataMapItem.fromDataItem(it).dataMap.getString("bearer") }
        } finally {
            buffer.release()
        }
        Observable.fromIterable(tokens)
    }

    /** Removes the account from the watch. */
    fun deleteCurrentToken(): Completable = Completable.fromAction {
        Tasks.await(Wearable.getDataClient(appContext).deleteDataItems(accountUri))
        preferences.edit().putBoolean(KEY_CONNECTED, false).apply()
    }

    /** Whether the account was handed to the watch and not deleted since. */
    fun isConnected(): Boolean = context != null && preferences.getBoolean(KEY_CONNECTED, false)

    private companion object {
        const val ACCOUNT_PATH = "/tmnl/watch/account"
        const val PREFERENCES = "watch"
        const val KEY_CONNECTED = "account_sent"
    }
}
