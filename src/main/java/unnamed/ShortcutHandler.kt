/*
 * Decides which app shortcuts a subscription type may use. On pinShortcut it logs a shortcut_used
 * event and navigates to the matching destination. updateShortcuts clears the dynamic shortcuts
 * and disables the three known shortcut ids.
 */
package unnamed

import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import nl.elmeno.tmobile.my.activity.MainActivity
import unnamed.UserAccount.SubscriptionLine.SubscriptionType

class ShortcutHandler : AppShortcutManager {
    companion object {

    }


    override fun registerShortcuts(context: Context) {
        updateShortcuts(context)
    }

    override fun canPinShortcut(shortcut: String?, userType: SubscriptionType?): Boolean {
        // bundlestatus is allowed for every type except THUIS, including a null type; invoice and
        // mb are allowed only for POSTPAID_MOBILE; any other id, or a null id, is refused.
        return when (shortcut) {
            "bundlestatus" -> userType != SubscriptionType.THUIS
            "invoice" -> userType == SubscriptionType.POSTPAID_MOBILE
            "mb" -> userType == SubscriptionType.POSTPAID_MOBILE
            else -> false
        }
    }

    override fun pinShortcut(delegate: MainActivity, shortcutId: String?) {
        // Without a session, nothing is logged and no navigation happens.
        if (delegate.model.session == null) return
        val type = delegate.model.session?.user?.getSubscriptionType()
        if (!canPinShortcut(shortcutId, type)) return

        // The bundle's shortcut_item value names the shortcut that was used in the logged event.
        val b = Bundle()
        when (shortcutId) {
            "bundlestatus" ->{
                b.putString(
                    "shortcut_item",
                    "shortcut_status"
                )
                delegate.logEvent("shortcut_used", b)
                delegate.navigator.navigate((BundleStatus()),false)
            }
            "invoice" -> {
                b.putString(
                    "shortcut_item",
                    "shortcut_invoices"
                )
                delegate.logEvent("shortcut_used", b)
                delegate.navigator.navigate((NullRoute),false)
            }
            "mb" -> {
                b.putString(
                    "shortcut_item",
                    "shortcut_data_passes"
                )
                delegate.logEvent("shortcut_used", b)
                delegate.navigator.navigate((RoamingBundlesDestination),false)

            }
        }
    }

    fun updateShortcuts(context: Context?) {
        // ShortcutManager exists only from API level 25, so older devices skip all of this.
        if (Build.VERSION.SDK_INT >= 25) {
            val manager: ShortcutManager?

            manager = context?.getSystemService(ShortcutManager::class.java)

            // A null context or a missing service leaves the shortcuts unchanged.
            if (manager == null) return;
            manager.setDynamicShortcuts(emptyList())
            manager.disableShortcuts(listOf("bundlestatus", "invoice", "mb"));

        }


    }
}
