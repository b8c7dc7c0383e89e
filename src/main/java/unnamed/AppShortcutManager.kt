/*
 * Contract for checking whether a shortcut can be pinned for a subscription type, pinning it, and
 * registering shortcuts.
 */
package unnamed

import android.content.Context
import nl.elmeno.tmobile.my.activity.MainActivity

interface AppShortcutManager {

    fun canPinShortcut(shortcut: String?, userType: UserAccount.SubscriptionLine.SubscriptionType?): Boolean

    fun pinShortcut(delegate: MainActivity, shortcutId: String?)

    fun registerShortcuts(context: Context)
}
