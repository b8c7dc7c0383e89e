/*
 * Shows the signed-in user's saved accounts as a Compose list inside a data-bound fragment, and
 * lets the user switch account, add one through login, or start linking a phone number. Each
 * resume logs a page view and calls populateList. populateList needs a current session, subscribes
 * to the account stream, moves the current user to the top and rebuilds the Compose content for
 * every emitted list. Picking another account starts a login intent through switchAccount. The row
 * action marks the current user's number stale, saves the account and hides the action through a
 * remembered flag.
 */
package mtm.feature.more.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.databinding.ViewDataBinding
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.AccountItem
import unnamed.AccountListBinding
import unnamed.AccountSwitchScreen
import unnamed.BindingCallbacks
import unnamed.LoginDestination
import unnamed.DI
import unnamed.IntentFactory
import unnamed.AppTheme
import unnamed.BaseStrings
import unnamed.Layouts
import unnamed.FirstNameDestination
import unnamed.PageContext
import unnamed.PageDecoration
import unnamed.PageModule
import unnamed.PageTheme
import unnamed.Strings
import unnamed.UserAccount
import unnamed.ViewIds
import unnamed.isUnlinkedConsumer
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import unnamed.CrashlyticsLogger

class AccountListFragment : BaseMainFragment<AccountListBinding>() {
    private val logger = DI.injector().createPageLogger(AccountListFragment::class.java)

    override val layoutId: Int get() {
        return Layouts.accountList
    }

    override val screenName: String get() {
        return "account_wisselen"
    }

    override val headerMode: BaseMainFragment.HeaderMode get() {
        return BaseMainFragment.HeaderMode.Neither
    }

    override fun modules(): List<PageModule<PageContext, ViewDataBinding>> {
        return listOf(BindingCallbacks.instance, PageDecoration(PageTheme.Variant.Highlight))
    }

    override val resultType get() = BaseMainFragment.ResultType.STARS

    /**
     * The back button is looked up by id on the inflated view, and safe calls leave a null view or
     * a layout without that id untouched. The view is returned unchanged.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also { view ->
            view?.findViewById<ImageView?>(ViewIds.backButton)?.setOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logger.trackPageView()
        populateList()
    }

    fun populateList() {
        // Without a session nothing is subscribed, so the compose view keeps whatever content it
        // already had.
        val session = capiSession() ?: return
        CrashlyticsLogger.warn("User", "current = ${session.user.userName}")
        val isUnlinked = isUnlinkedConsumer(session, session.user)

        // The comparator puts rows equal to session.user before all others: with u1 current and u2
        // not, compareValues(false, true) is negative. The sort is stable, so the rest keep their
        // stored order, e.g. [B, A, C] with A current becomes [A, B, C].
        pauseDisposables += DI.injector().createConfigProvider().observeAccounts()
                // the signed-in user is listed first
                .map { it.sortedWith { u1, u2 -> compareValues(u2 == session.user, u1 == session.user) } }
                .onErrorReturn(this::onUsersLoadFailed)
                .subscribeBy({}) { users ->
                    val currentIndex = users.indexOfFirst { it == session.user }
                    // Each emitted list replaces the content. currentIndex is 0 when the session
                    // user is in the list and -1 otherwise, and in the second case no row shows
                    // the action.
                    binding.composeView.setContent {
                        // All rows share this one flag, so a single tap on the action hides it for
                        // the whole list in this composition.
                        val switched = remember { mutableStateOf(false) }
                        AppTheme(false) {
                            // Tapping the signed-in account closes the screen like back, and any
                            // other account goes to switchAccount. The bottom action and a row's
                            // main click navigate without passing the chosen item.
                            AccountSwitchScreen(
                                    bottomActionLabel = getString(BaseStrings.add_user),
                                    usersList = users,
                                    onSelectedAccount = { user ->
                                        if (user == session.user) {
                                            activity?.onBackPressed()
                                        } else switchAccount(user)
                                    },
                                    onBottomActionClick = { navigator.navigation().navigate(LoginDestination, false) },
                                    rowContent = { index, item ->
                                        val isCurrent = item == session.user
                                        AccountItem(
                                                isSelected = isCurrent,
                                                initials = item.getFormattedName().initials(),
                                                userName = item.getFormattedName(),
                                                // offered only on the current user's row, until linking was started
                                                showAction = !switched.value
                                                        && index == currentIndex && isUnlinked,
                                                actionTitle = getString(Strings.tryLinkMsisdnText),
                                                actionSubtitle = getString(if (isCurrent) Strings.currentButtonCaption else Strings.otherButtonCaption),
                                                actionLabel = item.formattedMsisdn,
                                                onClick = { navigator.navigation().navigate(FirstNameDestination, false) },
                                                onSecondaryClick = {
                                                    item.setMsisdnStale(true)
                                                    DI.injector().createConfigProvider().save(item)
                                                    switched.value = true
                                                })
                                    })
                        }
                    }
                }
    }

    /**
     * The error is replaced by one empty list, so the screen renders with no rows and the stream
     * then completes. The failure is only logged here.
     */
    private fun onUsersLoadFailed(throwable: Throwable): List<UserAccount> {
        CrashlyticsLogger.failure(javaClass.simpleName, "No users found")
        return emptyList()
    }

    /** The login opens again for [user]'s account, which then becomes the signed-in one. */
    private fun switchAccount(user: UserAccount) {
        // Returns without starting anything when the fragment has no context.
        val context = context ?: return
        startActivity(IntentFactory.createNotificationLoginIntent(context, user.accountIdValue))
    }

    /** The first letters of the first and last word of a name, e.g. "JD" for "Jan de Vries"; empty for a blank name. */
    private fun String.initials(): String {
        // Words are split on single spaces, blanks are dropped, and only words that start with a
        // letter are kept. For example, "  ann 2nd  lee" gives [ann, lee] and then "AL", while a
        // single word gives one letter.
        val words = split(' ').filter { it.isNotBlank() && it[0].isLetter() }
        return listOfNotNull(words.firstOrNull(), words.drop(1).lastOrNull())
            .joinToString("") { it.substring(0, 1).uppercase() }
    }
}
