/*
 * Builds the blocked screen: onCreate renders a Compose maintenance view whose texts and switches
 * come from the network client, the locale language and the show_top_ups intent extra. Its two
 * buttons send Browser requests through the messenger, one with the blocked_message string and one
 * with the maintenance banner link, both with login false and loadInApp true. Fragments shown
 * through FragmentHost are added over the root view, and back first removes such a fragment.
 */
package nl.elmeno.tmobile.my.blocked

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import nl.elmeno.tmobile.my.fragment.main.app2web.App2WebFragment
import unnamed.ActivityCapiBlockedBinding
import unnamed.BaseComposeActivity
import unnamed.BlockedScaffold
import unnamed.Browser
import unnamed.DI
import unnamed.FragmentHost
import unnamed.LocaleManager
import unnamed.Messenger
import unnamed.R
import io.reactivex.rxjava3.functions.Consumer
import unnamed.Maintenance

class CapiBlockedActivity : BaseComposeActivity<ActivityCapiBlockedBinding>(), FragmentHost {

    val messenger: Messenger = Messenger(this)

    public override fun getContext(): Context? {
        return this
    }

    override val layoutResource: Int
        get() {
            return R.layout.activity_capi_blocked
        }

    /**
     * isChatStarted and breakoutWebSession are ignored; each call adds another fragment to the
     * root view's container without adding it to the back stack.
     */
    override fun showFragment(fragment: Fragment, isChatStarted: Boolean, breakoutWebSession: Boolean) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(databinding.root.id, fragment)
        transaction.commit()
    }

    public override fun onBackPressed() {
        val fragmentContainer: Fragment? = supportFragmentManager.findFragmentById(databinding.root.id)
        // handleBack() runs first for an App2WebFragment; whenever any fragment is found in the
        // root container it is removed, and only when no fragment is found does the default back
        // handling run.
        if (((fragmentContainer is App2WebFragment)
                    && !fragmentContainer.handleBack()) || fragmentContainer !== null
        ) {
            supportFragmentManager.beginTransaction().remove(fragmentContainer!!).commit()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        databinding.composeView.setContent {
            BlockedScaffold {
                // show_top_ups defaults to true, so the add-MB option shows unless the starting
                // intent passes false.
                Maintenance(
                    firstText = DI.injector().createNetworkClient()
                        .getMaintenanceTitle(LocaleManager.getLocale().getLanguage()),
                    secondText = DI.injector().createNetworkClient()
                        .getMaintenanceMessage(LocaleManager.getLocale().getLanguage()),
                    subscriptionText = DI.injector().createNetworkClient()
                        .getShowMaintenanceChangeSubscription().showMaintenanceDetails.title.getLocalized(),
                    showAddMB = getIntent().getBooleanExtra("show_top_ups", true),
                    showSubscriptionExtend = DI.injector().createNetworkClient().isShowRedirectWhenCapiBlocked,
                    onClickInAddMB = {
                        showBlockedMessage()
                    },
                    onClickSubscriptionExtend = {
                        showContactMessage()
                    })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        logScreen("geblokkeerd")
    }

    fun showBlockedMessage() {
        messenger.send(
            Browser(
                getString(R.string.blocked_message),
                login = false, loadInApp = true
            ), false
        )
    }

    fun showContactMessage() {
        messenger.send(
            Browser(
                DI.injector().createNetworkClient().maintenanceBannerLink,
                login = false, loadInApp = true
            ), false
        )
    }

    /**
     * The Boolean result is passed to onCallbackResult, which ignores it.
     */
    override fun resultCallback(): Consumer<Boolean> {
        return Consumer { isChatStarted: Boolean -> onCallbackResult(isChatStarted) }
    }

    private fun onCallbackResult(isChatStarted: Boolean) {
        // the result is not used on this screen
    }

}
