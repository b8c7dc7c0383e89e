/*
 * Shows a list screen for unlinking a subscription and runs it as a loop with
 * UnlinkSubscriptionViewModel: user actions go in, and view states and one-off effects come out.
 * onCreateView builds the view model from the session's API resources and cache, then sets up the
 * recycler. onResume subscribes to viewState and viewEffects and passes inputSubject to
 * processInputs, adding all three to pauseDisposables. Adapter clicks and the confirm dialog push
 * actions into inputSubject. States reach updateState, which fills the adapter and picks a
 * ContentState. Effects reach handleEffect, which shows dialogs or a toast.
 */
package mtm.feature.more.overview.unlink_subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.LinkFailedAction
import unnamed.LinkSelectedAction
import unnamed.BindingItem
import unnamed.CrashlyticsLogger
import unnamed.Destination
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.ItemAdapter
import unnamed.LocaleManager
import unnamed.OverviewDestination
import unnamed.ShowConfirmEffect
import unnamed.ShowErrorEffect
import unnamed.ShowMessageEffect
import unnamed.ShowSuccessEffect
import unnamed.StringResource
import unnamed.SubscriptionListBuilderFactory
import unnamed.UnlinkRequested
import unnamed.UnlinkSubscriptionBinding
import unnamed.UnlinkAction
import unnamed.UnlinkViewState
import unnamed.UnlinkInput
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity

class UnlinkSubscriptionFragment : BaseMainFragment<UnlinkSubscriptionBinding>() {

    private lateinit var unlinkModel: UnlinkSubscriptionViewModel
    /**
     * A PublishSubject only delivers actions emitted while something is subscribed, so clicks
     * before processInputs subscribes in onResume are dropped. The same subject instance is passed
     * to processInputs on every resume.
     */
    private val inputSubject = PublishSubject.create<UnlinkAction>()
    private val decorationFactory = SubscriptionListBuilderFactory.create()

    private val adapter: ItemAdapter<BindingItem<*, *>> =
        ItemAdapter<BindingItem<*, *>>().apply {
            // Destination items navigate directly through mainActivity. The three action types are
            // forwarded to the view model through inputSubject. Any other item type is ignored.
            listener = { item, _, _ ->
                when(item){
                    is Destination -> mainActivity?.navigator?.navigate(item, false)
                    is UnlinkRequested -> inputSubject.onNext(item)
                    is LinkSelectedAction -> inputSubject.onNext(item)
                    is LinkFailedAction -> inputSubject.onNext(item)
                }
            }
        }

    private val itemDecoration = decorationFactory.getItemDecoration()

    private val avatarClickListener = View.OnClickListener {
        navigateToMyAccount(it)
    }

    /**
     * Always navigates to OverviewDestination, whichever view was clicked.
     */
    private fun navigateToMyAccount(view: View) {
        navigator.navigate(OverviewDestination)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Without a session, this returns early and unlinkModel stays unassigned. That is why
        // onResume repeats the null check before touching it.
        val session = services.session ?: return noSessionView(view)

        // ViewModelProvider scopes the model to this fragment. The factory arguments are only used
        // when no instance exists yet, and later calls return the existing model.
        unlinkModel = ViewModelProvider(
            this,
            UnlinkSubscriptionViewModel.ViewModelFactory(
                session.api().resources,
                session.api().capiCache
            )
        ).get(UnlinkSubscriptionViewModel::class.java)

        // The binding is only configured when the base class actually produced a view.
        view?.let {
            binding.setTitle(getString(R.string.unlink_subscription_title))
            binding.setAvatar(session.user.avatar())
            binding.appBar.setOnAvatarClickListener(avatarClickListener)
            binding.appBar.setOnBackClickListener(backClickListener)
            binding.appBar.attachRecyclerView(binding.recycler)
            binding.recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.recycler.setAdapter(adapter)
            binding.recycler.addItemDecoration(itemDecoration)
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Reading the lateinit unlinkModel here without a session would throw
        // UninitializedPropertyAccessException, because onCreateView never assigned it.
        if (services.session == null) return
        // An error on the state stream is logged and replaced by an error state. updateState maps
        // that state to NO_DATA with an empty list.
        pauseDisposables += unlinkModel.viewState().subscribeBy(
            onError = {
                CrashlyticsLogger.logError("unlink resume", "unlink subscription error on update", it)
                updateState(UnlinkViewState(hasChanges = false, items = emptyList(), isUnlinking = false, isError = true))
            },
            onNext = {
                updateState(it)
            }
        )

        // A failed effect stream is handled the same way as a failed state stream, falling back to
        // the error state.
        pauseDisposables += unlinkModel.viewEffects().subscribeBy(
            onError = {
                CrashlyticsLogger.logError("unlink", "unlink subscription error on disconnect effect", it)
                updateState(UnlinkViewState(hasChanges = false, items = listOf(), isUnlinking = false, isError = true))
            },
            onNext = {
                handleEffect(it)
            }
        )

        // The input pipeline's subscription goes into the same pauseDisposables container as both
        // output subscriptions.
        pauseDisposables += unlinkModel.processInputs(inputSubject)
    }

    private fun handleEffect(effect: UnlinkInput) {
        when (effect) {
            is ShowSuccessEffect -> {
                // Dialogs are only built while the fragment is attached to an activity and has a
                // context.
                if (activity != null) {
                    // The analytics event is logged once per success effect, before the dialog
                    // appears.
                    logEvent("unlink_subscription", Bundle())
                    context?.let { ctx ->
                        DialogBuilder(
                            icon = R.drawable.ic_success,
                            title = getString(R.string.unlink_subscription_success_title),
                            subTitle = effect.message.resolve(ctx),
                            primaryButton = DialogButton(
                                text = StringResource(R.string.ok),
                                onClick = {
                                    val newSubscriptionNumber = effect.subscription?.msisdn
                                    val activeSubscriptionNumber = capiSession?.user?.selectedLine?.msisdn

                                    // Switch to the returned subscription when it is not the active one
                                    if (newSubscriptionNumber != activeSubscriptionNumber) {
                                        // The OK button runs when the returned msisdn differs from
                                        // the selected line's msisdn, including when only one of
                                        // them is null. It updates the session from the
                                        // subscription, flags the intent with key_show_my_account
                                        // and restarts the main activity. When both are equal,
                                        // including both null, it only presses back.
                                        activity?.run {
                                            LocaleManager.model.session?.updateFromSubscription(effect.subscription)
                                            intent.putExtra("key_show_my_account", true)
                                            // Inside activity?.run the receiver is the activity,
                                            // so the fragment's mainActivity must be qualified
                                            // with this@UnlinkSubscriptionFragment.
                                            this@UnlinkSubscriptionFragment.mainActivity?.restart()
                                        }
                                    } else {
                                        activity?.onBackPressed()
                                    }
                                }
                            )
                        ).show(context = ctx)
                    }
                }
            }
            is ShowErrorEffect -> {
                // The error dialog has only an OK button that does nothing, so the user stays on
                // this screen.
                if (activity != null) {
                    context?.let { ctx ->
                        DialogBuilder(
                            icon = R.drawable.ic_error,
                            title = getString(R.string.unlink_subscription_error_title),
                            subTitle = effect.message.resolve(context),
                            primaryButton = DialogButton(
                                text = StringResource(R.string.ok),
                                onClick = { }
                            )
                        ).show(context = ctx)
                    }
                }
            }
            is ShowMessageEffect -> {
                // Messages use label rather than resolve. This branch only needs a context, not
                // the activity check used by the dialogs.
                context?.let { ctx -> Toast.makeText(ctx, effect.message.label(ctx), Toast.LENGTH_LONG).show() }
            }
            is ShowConfirmEffect -> {
                // Confirming emits UnlinkRequested into inputSubject, the same path an adapter
                // click takes. Cancel does nothing.
                if (activity != null) {
                    context?.let { ctx ->
                        DialogBuilder(
                            icon = R.drawable.ic_warning,
                            title = getString(R.string.unlink_subscription_confirm_title),
                            subTitle = getString(R.string.unlink_subscription_confirm_message),
                            primaryButton = DialogButton(
                                text = StringResource(R.string.unlink_subscription_confirm_button),
                                onClick = {
                                    inputSubject.onNext(UnlinkRequested)
                                }
                            ),
                            secondaryButton = DialogButton(
                                text = StringResource(R.string.cancel),
                                onClick = { }
                            )
                        ).show(context = ctx)
                    }
                }
            }
        }
    }

    fun updateState(state: UnlinkViewState) {
        // Items are set before the state is chosen, so the adapter receives the list even in the
        // error state.
        adapter.setItems(state.items)

        // Branch order matters. With isError set, the result is NO_DATA even when items exist.
        // With isUnlinking set and no changes, it is LOADING. With isUnlinking and hasChanges both
        // set and no items, it is DATA, because the empty-list check requires not unlinking.
        // Without unlinking, an empty list gives NO_DATA and a non-empty list gives DATA.
        val contentState: ContentState = when {
            state.isError -> ContentState.NO_DATA
            state.isUnlinking && !state.hasChanges -> ContentState.LOADING
            state.items.isEmpty() && !state.isUnlinking -> ContentState.NO_DATA
            else -> ContentState.DATA
        }
        binding.setState(contentState)
    }

    override val layoutId get() = R.layout.fragment_unlink_subscription

    /**
     * The screen name is a fixed string and does not depend on the app locale.
     */
    override val screenName: String
        get() = "Abonnement ontkoppelen"

    override val headerMode get() = BaseMainFragment.HeaderMode.Neither

    override val resultType: BaseMainFragment.ResultType get() = BaseMainFragment.ResultType.MY_ACCOUNT

    /**
     * These are the three states chosen in updateState and passed to binding.setState.
     */
    enum class ContentState {
        LOADING,
        DATA,
        NO_DATA
    }
}
