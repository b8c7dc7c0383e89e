/*
 * Shows the login flow's account picker, where the user chooses a saved account or adds one
 * through an OAuth web page. On each resume it subscribes to the config provider's account stream
 * and rebuilds the Compose content from every emitted list. A stream failure is logged and turned
 * into an empty list, so the screen still renders. A chosen account goes to the host's loginUser.
 */
package nl.elmeno.tmobile.my.fragment.login.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.firebase.perf.FirebasePerformance
import nl.elmeno.tmobile.my.R
import nl.elmeno.tmobile.my.activity.LoginActivity
import nl.elmeno.tmobile.my.fragment.login.base.BaseLoginFragment
import unnamed.FragmentAccountListBinding
import unnamed.AccountListStyle
import unnamed.BlockedScaffold
import unnamed.AccountSwitchScreen
import unnamed.DI
import unnamed.BindingCallbacks
import unnamed.CrashlyticsLogger
import unnamed.UserAccount
import unnamed.WebPageRequest
import unnamed.buildOAuthUrl
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy

class AccountListFragment : BaseLoginFragment<FragmentAccountListBinding>() {
    override val layoutId: Int = R.layout.fragment_account_list

    override val lifecycleObservers: List<BindingCallbacks>
        get() = listOf(BindingCallbacks.BINDER)

    /**
     * The same string is used as the performance trace name in onResume.
     */
    override val screenName: String = "account_keuze"

    private val logTag: String
        get() = javaClass.simpleName

    private fun selectAccount(userAccount: UserAccount) {
        host.loginUser(userAccount)
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * This is the fallback for onErrorReturn: it logs the failure under this class's simple name
     * and shows an empty list instead of an error.
     */
    private fun emptyListOnError(error: Throwable): List<UserAccount> {
        CrashlyticsLogger.logFailure(logTag, "UserRepo", error)
        return emptyList()
    }

    private fun populateList() {
        // Because of onErrorReturn, an upstream error turns into one empty-list emission and then
        // completion, so the subscriber's error path is never reached.
        val userAccounts = DI.injector().createConfigProvider().observeAccounts().onErrorReturn { this.emptyListOnError(it) }
        // Each emission replaces the whole Compose tree with one built from the new list. The
        // subscription goes into pauseDisposables.
        pauseDisposables += userAccounts.subscribeBy(NoOpErrorHandler) { list ->
            binding.composeView.setContent {
                BlockedScaffold {
                    // The "add user" entry opens the OAuth URL outside the app, without adding it
                    // to the back stack, and asks for a reload after login.
                    AccountSwitchScreen(
                        selectAccount = this::selectAccount,
                        observeAccounts = list,
                        permanentAccounts = getString(R.string.add_user),
                        onSelectPermanentAccount = {
                            host.openWebPage(
                                WebPageRequest(
                                    url = buildOAuthUrl(context),
                                    addToBackStack = false,
                                    openInApp = false,
                                    showToolbar = true,
                                    showCloseButton = true,
                                    reloadAfterLogin = true
                                )
                            )
                        },
                        style = AccountListStyle.standard()
                    )
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            // The back_icon is an ImageView that the base class's back_button lookup does not
            // cover, so it is wired here. The non-null call needs the layout to contain it.
            it.findViewById<ImageView>(R.id.back_icon).setOnClickListener(this::onBackClicked)
            setFirstLaunch(true)
        }.also {
            (requireActivity() as? LoginActivity)?.setStatusBarLight()
        }
    }

    override fun onResume() {
        // The trace covers only super.onResume and populateList's setup on this thread.
        val trace = FirebasePerformance.startTrace("account_keuze")
        super.onResume()
        populateList()
        trace.stop()
    }

    /**
     * This is the error handler for subscribeBy. It does nothing because onErrorReturn upstream
     * already handles errors.
     */
    private object NoOpErrorHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
        }
    }

    companion object {
        fun create(): AccountListFragment {
            return AccountListFragment()
        }
    }
}
