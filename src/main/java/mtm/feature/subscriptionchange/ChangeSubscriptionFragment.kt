/*
 * Shows a list of subscription product rows and passes the user's input on to a
 * ChangeSubscriptionModel. Row taps, toolbar close, retry taps and the bottom button all push
 * events into one PublishSubject, actions, and onResume hands that subject to
 * viewModel.processInputs. The model's viewState stream drives the list, notice, loading and error
 * views, and its viewEffects stream drives navigation and scrolling. onCreateView must have built
 * the view model from the session before onResume subscribes, and each subscription is added to
 * pauseDisposables. A scroll position passed through newInstance is replayed once as a
 * RestoreScrollEvent after a Loaded state, and a remote-config maintenance flag replaces all of
 * this with a maintenance overlay.
 */
package mtm.feature.subscriptionchange

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.net.URI
import nl.elmeno.tmobile.my.config.RemoteConfigSource
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity
import unnamed.AppButtonProperties
import unnamed.AppLog
import unnamed.AppTheme
import unnamed.BindingItem
import unnamed.Browser
import unnamed.ButtonComponent
import unnamed.ChangeSubscriptionViewModelFactory
import unnamed.CharText
import unnamed.CloseEvent
import unnamed.DI
import unnamed.Dimens
import unnamed.Drawables
import unnamed.ErrorState
import unnamed.ExpandSheetFragment
import unnamed.ExtrasProductDetailDestination
import unnamed.ExtrasProductInput
import unnamed.FragmentChangeSubscriptionBinding
import unnamed.InfoItem
import unnamed.ItemAdapter
import unnamed.Layouts
import unnamed.ListDecoration
import unnamed.Loaded
import unnamed.Loading
import unnamed.LocalAppColors
import unnamed.Maintenance
import unnamed.OpenHelpEffect
import unnamed.OpenSummary
import unnamed.OpenWebEffect
import unnamed.ProductEvent
import unnamed.R
import unnamed.RestoreScrollEvent
import unnamed.RetryEvent
import unnamed.ScrollToEffect
import unnamed.Destination
import unnamed.StringResource
import unnamed.Strings
import unnamed.StyleVariant
import unnamed.SubscriptionChangeSession
import unnamed.SubscriptionConfirmation
import unnamed.SubscriptionProductGroups.ScrollPosition
import unnamed.TextWithClickableLink
import unnamed.buttonTextStyle

class ChangeSubscriptionFragment : BaseMainFragment<FragmentChangeSubscriptionBinding>() {
    /**
     * A PublishSubject keeps no history, so an event pushed while processInputs has no
     * subscription on it is dropped rather than delivered later.
     */
    private val actions = PublishSubject.create<ProductEvent>()
    /**
     * Used only for trackPageView in onResume, which is reached only when the maintenance flag is
     * off.
     */
    private val logger = DI.injector()
        .createPageLogger(ChangeSubscriptionFragment::class.java)

    // Once set, the overlay content is shown instead of the notice
    private val loading = mutableStateOf(false)
    /**
     * Adapter listener for the tapped item; the binding and position are ignored. The when
     * branches are tested in order and the first match wins, so an item that is a Row never
     * reaches the later branches, and an item matching no branch is ignored.
     */
    private val bindingCallback: (Any, ViewDataBinding, Int) -> Unit =
        { any: Any, _: ViewDataBinding, _: Int ->
            when {
                any is Row -> {
                    val event = any.input
                    if (event != null) {
                        // An extra's row is handled here by opening the extra's details, not by
                        // passing it to the view model. Every other row event goes through
                        // actions.
                        if (event is ExtrasProductInput) {
                            // A selected row passes its group name and product code, for example a
                            // selected row opens the details with both values, while an unselected
                            // one passes null for the code.
                            val target = ExtrasProductDetailDestination(
                                any.isSelected,
                                CharText(event.product.groupName),
                                if (any.isSelected) {
                                    CharText(event.product.code)
                                } else {
                                    null
                                },
                            )
                            navigator.navigate(target)
                        } else if (event is ProductEvent) {
                            actions.onNext(event)
                        }
                    }
                }

                any is InfoItem -> showSubscriptionDialog()
                any is ProductEvent -> actions.onNext(any)
                // The safe calls mean nothing happens when the fragment has no main activity or
                // that activity has no navigator.
                any is Destination -> mainActivity?.navigator?.navigate(any, false)
            }
        }
    private val adapter = ItemAdapter<BindingItem<*, *>>()
        .apply { listener = bindingCallback }
    /**
     * The toolbar's close icon sends CloseEvent to the view model; any other view wired to this
     * listener falls back to the activity's back handling.
     */
    private val onBackClick = View.OnClickListener { v: View ->
        if (v.id == R.id.toolbar_close) {
            actions.onNext(CloseEvent)
        } else {
            activity?.onBackPressed()
        }
    }
    private val onHelpClick = View.OnClickListener { _: View ->
        navigator.navigate(
            helpDestination(),
        )
    }
    private val onRetryClick = View.OnClickListener { _: View ->
        actions.onNext(RetryEvent)
    }

    private lateinit var viewModel: ChangeSubscriptionModel

    /**
     * Read from the arguments on every access; API 33 and newer use the typed overload, older
     * versions the deprecated one. It returns null once clearScrollPosition has run.
     */
    private val scrollPosition: ScrollPosition?
        get() = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("scroll_position", ScrollPosition::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<ScrollPosition>("scroll_position")
        }

    /** The help pages: the change screen's information page. */
    private fun helpDestination(): Destination = Browser(StringResource(Strings.info_url), loadInApp = true)

    /**
     * Removing the key makes the scrollPosition getter return null, so the restore in onResume
     * fires once even if later Loaded states arrive or the fragment resumes again.
     */
    private fun clearScrollPosition() {
        arguments?.remove("scroll_position")
    }

    override val layoutId: Int = Layouts.fragment_change_subscription

    override val screenName: String get() = "bundles_aanpassen"

    override val headerMode: BaseMainFragment.HeaderMode get() = BaseMainFragment.HeaderMode.Neither

    override val resultType: BaseMainFragment.ResultType get() = BaseMainFragment.ResultType.SUBSCRIPTION

    /**
     * Only the notice and the loading view are changed here; the list and the empty view keep
     * their current state.
     */
    override fun showLoading() {
        binding.noticeContainer.visibility = View.GONE
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Without a session the fallback view is returned and viewModel stays uninitialised.
        val session = services.session ?: return noSessionView(view)
        if (view != null) {
            // ViewModelProvider scoped to this fragment returns the existing model if one was
            // already created for it, so the factory and its arguments are used only on first
            // creation.
            viewModel =
                ViewModelProvider(
                    this,
                    ChangeSubscriptionViewModelFactory(
                        requireContext(),
                        session.capi.capiResources,
                        // Business customers see their prices without VAT.
                        session.user.selectedLine?.isBusinessCustomer == true,
                    ),
                ).get(ChangeSubscriptionModel::class.java)

            binding.toolbar.setTitle(
                getString(
                    when {
                        StyleVariant.useAlternateStyle() -> Strings.toolbar_title_alternative
                        else -> Strings.toolbar_title
                    },
                ),
            )
            binding.toolbar.setOnBackClickListener(onBackClick)
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.addItemDecoration(ListDecoration.builder().build())
            // The retry icon and its text both send RetryEvent, so either one restarts loading.
            binding.root.findViewById<ImageView>(R.id.retry_icon).setOnClickListener(onRetryClick)
            binding.root.findViewById<TextView>(R.id.retry_text).setOnClickListener(onRetryClick)
            binding.footer.footerText.apply {
                text = TextWithClickableLink(
                    StringResource(Strings.footer_text),
                    StringResource(Strings.footer_link),
                    R.color.product_row_selected_text,
                ).label(context)
                setOnClickListener(onHelpClick)
            }
            // The bottom button sends the same CloseEvent as the toolbar close icon.
            binding.buttonComposeView.setContent {
                AppTheme {
                    ButtonComponent(
                        AppButtonProperties(
                            buttonText = stringResource(Strings.button_label),
                            textStyle = buttonTextStyle(),
                            modifier = Modifier.height(Dimens.buttonSize).fillMaxWidth(),
                            buttonBackground = LocalAppColors.current.accent,
                        ),
                    ) {
                        actions.onNext(CloseEvent)
                    }
                }
            }
            // The composable reads loading.value, so setting it to true in onResume recomposes
            // this content, hides the notice and shows the overlay. The title and description are
            // localised from the remote-config maintenance details.
            binding.overlayComposeView.setContent {
                if (loading.value) {
                    binding.noticeContainer.visibility = View.GONE
                    binding.overlayComposeView.visibility = View.VISIBLE
                    val details = RemoteConfigSource.getShowMaintenanceChangeSubscription().showMaintenanceDetails
                    Maintenance(details.title.getLocalized(), details.description.getLocalized(), null,
                        false, false, {}, {})
                }
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // While the change screen is under maintenance, nothing is subscribed and actions are
        // never bound to the view model. Only the overlay below is shown.
        if (RemoteConfigSource.isShowMaintenanceChangeSubscription) {
            loading.value = true
            return
        }
        logger.trackPageView()
        // When onCreateView returned the no-session view, viewModel is still uninitialised and
        // touching it would throw, so nothing is subscribed.
        if (!::viewModel.isInitialized) return
        // A stream error is logged and replaces the list with the general error view.
        pauseDisposables += viewModel.viewState().subscribeBy(
            onError = { throwable: Throwable ->
                AppLog.e(
                    LOG_TAG,
                    "ChangeSubscription ViewState onError",
                    throwable,
                )
                showError()
            },
            onNext = { state ->
                when (state) {
                    is Loading -> showLoading()
                    is Loaded -> {
                        submitItems(state.data.items)
                        // The notice shows only when showNotice is true and both resolved texts
                        // are non-blank. A null resolution becomes "", so for example a null title
                        // leaves the container as it was instead of showing it.
                        if (state.data.showNotice) {
                            showMessage(
                                state.data.noticeTitle.resolve(context) ?: "",
                                state.data.noticeMessage.resolve(context) ?: "",
                                state.data.showDeadline,
                            )
                        } else {
                            binding.noticeContainer.visibility = View.GONE
                        }
                        // The scroll is requested after submitItems, so the position applies to
                        // the list that is already populated.
                        scrollPosition?.let { position ->
                            clearScrollPosition()
                            actions.onNext(RestoreScrollEvent(position))
                        }
                    }

                    is ErrorState -> showError()
                }
            },
        )
        // Errors on the effect stream are only logged; no error view is shown for them.
        pauseDisposables += viewModel.viewEffects().subscribeBy(
            onError = { throwable: Throwable ->
                AppLog.e(
                    LOG_TAG,
                    "ChangeSubscription ViewEffects onError",
                    throwable,
                )
            },
            onNext = { effect ->
                when {
                    effect is OpenWebEffect -> navigator.navigate(
                        Browser(CharText(effect.url)),
                    )
                    // OpenHelpEffect is compared by equality as one value, while the other effects
                    // are matched by type.
                    effect == OpenHelpEffect ->
                        navigator
                            .navigate(helpDestination(), false)
                    // The summary of the change opens the confirmation screen.
                    effect is OpenSummary -> navigator.navigate(SubscriptionConfirmation(effect.selection))
                    // An offset of 0 puts the target item at the top of the list; the safe cast
                    // skips scrolling if the layout manager is not linear.
                    effect is ScrollToEffect ->
                        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                            effect.position,
                            0,
                        )
                }
            },
        )
        // Feeding actions to the model is the last step, after both output streams are subscribed,
        // and its disposable is tracked with theirs.
        pauseDisposables += viewModel.processInputs(actions)
    }

    /**
     * Hides the empty and loading views but leaves the notice container for the caller to set.
     */
    private fun submitItems(items: List<BindingItem<*, *>>) {
        adapter.setItems(items)
        binding.emptyView.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
    }

    /**
     * Clears the list and hides the notice and loading views, so only the empty view with its icon
     * and message is left. Both callers use the defaults, the error icon and the general error
     * message.
     */
    private fun showError(
        @DrawableRes icon: Int = Drawables.ic_error,
        message: String = getString(Strings.general_error_msg),
    ) {
        adapter.setItems(emptyList())

        binding.noticeContainer.visibility = View.GONE

        binding.emptyView.apply {
            visibility = View.VISIBLE
            setText(message)
            setIcon(ContextCompat.getDrawable(context, icon))
        }

        binding.loadingView.visibility = View.GONE
    }

    private fun showMessage(
        title: CharSequence,
        message: CharSequence,
        showDeadline: Boolean,
    ) {
        // If either text is blank, the notice container keeps whatever visibility it had before.
        if (!title.isBlank() && !message.isBlank()) {
            binding.noticeContainer.visibility = View.VISIBLE
            binding.noticeTitle.text = title
            binding.noticeMessage.text = message
        }
    }

    private fun showSubscriptionDialog() {
        // Each show gets a new sheet with this fragment's listener, so the result always opens the
        // info link for this fragment.
        ExpandSheetFragment().apply {
            listener =
                object : ExpandSheetFragment.ExpandSheetListener {
                    override fun onResult(any: Any) {
                        // The result value is ignored; any result opens the info URL in the app
                        // with the info title in its toolbar.
                        val url = URI(this@ChangeSubscriptionFragment.getString(Strings.info_url))

                        navigator.navigate(
                            Browser(
                                CharText(url.toString()),
                                loadInApp = true,
                                toolbarTitleOverride = StringResource(Strings.info_title),
                            ),
                        )
                    }
                }
        }.show(childFragmentManager, null)
    }

    companion object {
        private const val LOG_TAG = "ChangeSubscriptionFragment"

        /**
         * Starts SubscriptionChangeSession before creating the fragment, and stores the scroll
         * position under the same "scroll_position" key that the scrollPosition getter reads and
         * clearScrollPosition removes.
         */
        fun newInstance(scrollPosition: ScrollPosition): ChangeSubscriptionFragment {
            SubscriptionChangeSession.start()
            return ChangeSubscriptionFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable("scroll_position", scrollPosition)
                }
            }
        }
    }
}
