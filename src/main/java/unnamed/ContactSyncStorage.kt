package unnamed

import android.content.Context

/**
 * Keeps the user's [ContactSyncState] in the app's preferences; nothing stored yet reads as
 * [ContactSyncState.Unsynced].
 */
object ContactSyncStorage {
    private const val PREFERENCES = "contact_sync"
    private const val KEY_STATE = "state"

    fun read(context: Context): ContactSyncState {
        val stored = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_STATE, null)
        return ContactSyncState.entries.firstOrNull { it.name == stored } ?: ContactSyncState.Unsynced
    }

    fun write(context: Context, state: ContactSyncState) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_STATE, state.name).apply()
    }
}
