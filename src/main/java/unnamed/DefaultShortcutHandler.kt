package unnamed

import android.content.Context
import nl.elmeno.tmobile.my.activity.MainActivity

/**
 * The shortcuts of the brand that has no app shortcuts: none is registered, allowed or pinned.
 */
object DefaultShortcutHandler : AppShortcutManager {
    override fun canPinShortcut(shortcut: String?, userType: UserAccount.SubscriptionLine.SubscriptionType?): Boolean = false

    override fun pinShortcut(delegate: MainActivity, shortcutId: String?) = Unit

    override fun registerShortcuts(context: Context) = Unit
}
