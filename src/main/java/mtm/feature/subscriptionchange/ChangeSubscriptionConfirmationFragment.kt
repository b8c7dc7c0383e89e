/*
 * Shows a confirmation screen for a subscription change and lets the user confirm it. The view
 * model is built from the session's capi and the UserSelection stored in the arguments. Its view
 * states drive the progress bar, the list items and the footer, and its view effects either
 * navigate to verification or show a success or failure dialog. The Compose button, the toolbar's
 * right button, list items and the retry dialog all push events into one PublishSubject, which the
 * view model reads once onResume binds it. The subscriptions are added to pauseDisposables each
 * time onResume runs.
 */
package mtm.feature.subscriptionchange

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.AppButtonProperties
import unnamed.AppTheme
import unnamed.BindingItem
import unnamed.ButtonComponent
import unnamed.ResultEffect
import unnamed.ChangeSubscription
import unnamed.ChangeSubscriptionConfirmationBinding
import unnamed.ChangeSubscriptionDestination
import unnamed.CrashlyticsLogger
import unnamed.DefaultStateHolder
import unnamed.Destination
import unnamed.Dimens
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.EmptySize
import unnamed.ErrorResult
import unnamed.ErrorState
import unnamed.ItemAdapter
import unnamed.LinkItem
import unnamed.LoadingChanged
import unnamed.Loading
import unnamed.LocalAppColors
import unnamed.VerificationEffect
import io.reactivex.subjects.PublishSubject
import unnamed.RetryClicked
import unnamed.SectionHeaderItem
import unnamed.SubscriptionChangeViewModelFactory
import unnamed.SubscriptionConfirmation.UserSelection
import unnamed.buttonTextStyle
import unnamed.SuccessState
import unnamed.Spacing
import unnamed.SpacingDecorations
import io.reactivex.rxkotlin.subscribeBy
import unnamed.DI

class ChangeSubscriptionConfirmationFragment : BaseMainFragment<ChangeSubscriptionConfirmationBinding>() {
    private val helper = SubscriptionServices.get()
    /**
     * Shared input stream for the view model. Because it is a PublishSubject, events emitted
     * before processInputs subscribes in onResume are not replayed to it.
     */
    private val actionSubject = PublishSubject.create<Any>()
    private val tracker = DI.injector().createPageLogger(ChangeSubscriptionConfirmationFragment::class.java)

    override val layoutId: Int = R.layout.change_subscription_confirmation

    override val screenName get() = "bundles_aanpassen"

    override val headerMode get() = BaseMainFragment.HeaderMode.Neither

    override val resultType get() = BaseMainFragment.ResultType.SUBSCRIPTION

    override val backClickListener = View.OnClickListener { v -> handleToolbarClick(v) }

    private lateinit var viewModel: SubscriptionChangeViewModel

    /**
     * Reads the selection that newInstance stored under the same key. It returns null when there
     * are no arguments or the key is absent. API 33 and later use the typed overload, and older
     * versions fall back to the deprecated untyped call.
     */
    private fun getUserSelection(): UserSelection? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                "user_selection",
                UserSelection::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<UserSelection>("user_selection")
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        val session = services.session
        // Without a session, viewModel is never assigned, so onResume has to check isInitialized
        // before touching it.
        if (session == null) {
            return noSessionView(root)
        }

        // A null root also leaves viewModel unassigned and skips all view binding.
        if (root != null) {
            // ViewModelProvider returns an existing instance for this fragment when there is one,
            // so the factory arguments only take effect when the view model is first created.
            viewModel = ViewModelProvider(
                this,
                SubscriptionChangeViewModelFactory(
                    session.capi,
                    getUserSelection(),
                    services
                )
            ).get(SubscriptionChangeViewModel::class.java)

            binding.toolbar.setOnBackClickListener(backClickListener)
            val title = getString(R.string.change_subscription_check_title)
            binding.toolbar.setTitle(helper.formatTitle(title))

            binding.recyclerView.adapter = adapter
            val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.recyclerView.layoutManager = manager
            binding.recyclerView.addItemDecoration(itemDecoration)

            // Passes false to the footer until a SuccessState supplies mayConfirm.
            setLoadingState(false)

            binding.composeView.setContent {
                AppTheme {
                    // A selection whose hasActiveProduct is true gets the change-package label. A
                    // false result or a null selection gets the select-package label.
                    val userSelection = getUserSelection()
                    ButtonComponent(
                        // Button properties
                        buttonProp = AppButtonProperties(
                            buttonText = if (userSelection?.hasActiveProduct() == true) {
                                stringResource(R.string.KndButtonChangePackage)
                            } else {
                                stringResource(R.string.KndButtonSelectPackage)
                            },
                            textStyle = buttonTextStyle(),
                            modifier = Modifier
                                .padding(Dimens.buttonPadding)
                                .fillMaxWidth(),
                            buttonBackground = LocalAppColors.current.primary
                        ),
                        // Button action
                        onClick = {
                            actionSubject.onNext(RetryClicked)
                        }
                    )
                }
            }
        }

        return root
    }

    override fun onResume() {
        super.onResume()
        tracker.trackPageView()
        // Skips the bindings when onCreateView left viewModel unassigned, though the page view is
        // still tracked.
        if (!::viewModel.isInitialized) return

        /** Render view state */
        pauseDisposables.add(viewModel.viewState().subscribeBy(
            onNext = {
                if (it is Loading) {
                    // While loading, the footer is also given false, so it cannot be used
                    // mid-request.
                    showProgress()
                    setLoadingState(false)
                } else if (it is SuccessState) {
                    hideProgress()
                    adapter.setItems(it.value.items)
                    // The footer state comes straight from the state's mayConfirm flag.
                    setLoadingState(it.value.mayConfirm)
                } else if (it is ErrorState) {
                    hideProgress()
                }
            },
            onError = { CrashlyticsLogger.logError("ConfirmationFragment", "ViewState Error", it) }
        ))

        /** Render view effects */
        pauseDisposables.add(viewModel.viewEffects().subscribeBy(
            onNext = {
                if (it == DefaultStateHolder) {
                    showProgress()
                    setLoadingState(false)
                } else if (it is VerificationEffect) {
                    // Passes the effect's product codes and tracking items to the
                    // change-subscription destination.
                    navigator.router().navigate(ChangeSubscriptionDestination(ChangeSubscription(it.productCodes, it.trackingItems)))
                } else if (it is ResultEffect) {
                    hideProgress()
                    if (it.success) {
                        showInfoDialog(
                            getString(R.string.change_subscription_dialog_title),
                            getString(R.string.Kndpopup_success_change_package_body)
                        )
                    } else {
                        hideProgress()
                        // After a failure the footer is given true again, so the user can confirm
                        // once more.
                        setLoadingState(true)
                        showFailureDialog(
                            getString(R.string.failure),
                            getString(R.string.Kndpopup_failed_change_package_body)
                        )
                    }
                }
            },
            onError = { CrashlyticsLogger.logError("ConfirmationFragment", "ViewEffect Error", it) }
        ))

        /** Bind user actions */
        pauseDisposables.add(viewModel.processInputs(actionSubject)
        )
    }

    /**
     * The right toolbar button resubmits through RetryClicked. A click from any other view id is
     * treated as back.
     */
    private fun handleToolbarClick(v: View) {
        when (v.id) {
            R.id.ivRightButton -> actionSubject.onNext(RetryClicked)
            else -> activity?.onBackPressed()
        }
    }

    /**
     * Delegates to the helper with the current binding, so it may only be called while the view
     * binding exists.
     */
    private fun setLoadingState(loading: Boolean) {
        helper.updateFooterVisibility((binding), loading)
    }

    override fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    override fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Items report events through the listener. A Boolean emits LoadingChanged into the view model
     * and updates the footer, a Destination is navigated to, and any other payload is ignored.
     */
    private val adapter = ItemAdapter<BindingItem<*, *>>().apply {
        listener = { item, _, _ ->
            when (item) {
                is Boolean -> {
                    this@ChangeSubscriptionConfirmationFragment.actionSubject.onNext(LoadingChanged(item))
                    setLoadingState(item)
                }
                is Destination -> navigator.router().navigate(item)
            }
        }
    }

    /**
     * Starts every item from Spacing(0). Section headers get a top spacing of 32 and link items
     * 16, while other items keep the base spacing.
     */
    private val itemDecoration = SpacingDecorations.create(Spacing(0), 16) { spacing, model, _, _ ->
        when (model) {
            is SectionHeaderItem -> spacing.copy(top = 32)
            is LinkItem -> spacing.copy(top = 16)
            else -> spacing
        }
    }

    private fun showFailureDialog(title: String, body: String) {
        // When the fragment has no context, the dialog is silently skipped.
        val ctx = context ?: return

        // The failure dialog uses the helper's subtitleResId, while the info dialog uses
        // titleResId.
        val titleResources = helper.subtitleResId

        DialogBuilder(
            titleResources,
            title = title,
            subTitle = body,
            primaryButton = DialogButton(text = ErrorResult(R.string.dialog_retry)) {
                // Retry feeds RetryClicked back into the same input stream that the confirm button
                // uses.
                actionSubject.onNext(RetryClicked)
            },
            secondaryButton = DialogButton(text = ErrorResult(R.string.dialog_cancel)) {
                // Cancel leaves the flow by navigating to EmptySize, the same target the success
                // dialog's OK button uses.
                navigator.router().navigate(
                    EmptySize
                )
            }
        ).show(ctx)
    }

    private fun showInfoDialog(title: String, body: String) {
        val ctx = context ?: return

        val titleResources = helper.titleResId

        DialogBuilder(
            titleResources,
            title = title,
            subTitle = body,
            primaryButton = DialogButton(text = ErrorResult(R.string.dialog_ok)) {
                navigator.router().navigate(
                    EmptySize
                )
            }
        ).show(ctx)
    }

    companion object Factory {
        /**
         * Stores the selection under "user_selection", which is the key getUserSelection reads
         * back.
         */
        fun newInstance(userSelection: UserSelection): ChangeSubscriptionConfirmationFragment {
            val fragment = ChangeSubscriptionConfirmationFragment()
            val args = Bundle()
            args.putParcelable("user_selection", userSelection)
            fragment.arguments = args
            return fragment
        }
    }
}
