/*
 * Shows the details of one extras product and lets the user select or dismiss it, passing those
 * choices to a SubscriptionChangeViewModel. The view model is built in onCreateView from the
 * fragment arguments written by newInstance. onResume subscribes to its state and effect streams
 * and feeds it selectionSubject. Row taps and the Compose buttons push ProductEvent values into
 * that subject. Each state then fills either the item list or the single-product price, promotion
 * and USP views.
 */
package mtm.feature.subscriptionchange.extras

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.shape.CornerFamily
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.AppButtonProperties
import unnamed.AppTheme
import unnamed.BindingItem
import unnamed.BlockModelAdapter
import unnamed.BundlePair
import unnamed.ButtonComponent
import unnamed.Dimens
import unnamed.EventSubject
import unnamed.ExtrasProductDetailsBinding
import unnamed.CloseClicked
import unnamed.ConfirmClicked
import unnamed.ItemAdapter
import unnamed.ItemSpacing
import unnamed.LoadResult
import unnamed.Loading
import unnamed.LocalAppColors
import unnamed.AppLog
import unnamed.ProductEvent
import unnamed.ProductGroupRegistry
import unnamed.R
import unnamed.ButtonWithBorder
import unnamed.SubscriptionChangeViewModel
import unnamed.SubscriptionChangeViewModelFactory
import unnamed.ExtrasViewState
import unnamed.SuccessState
import unnamed.TextResolver
import unnamed.TextSource
import unnamed.ItemUniqueSellingPointBinding
import unnamed.buttonTextStyle
import unnamed.context
import unnamed.getDrawableOr
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import unnamed.visible

class ExtrasProductDetailsFragment : BaseMainFragment<ExtrasProductDetailsBinding>() {

    private lateinit var viewModel: SubscriptionChangeViewModel

    /**
     * Single input stream for the view model: row taps, CloseClicked and ConfirmClicked are all
     * emitted here and reach the view model through processInputs in onResume.
     */
    private val selectionSubject = EventSubject.create<ProductEvent>()
    /**
     * Only rows of type Row whose input is a ProductEvent react; any other item or input is
     * ignored. A handled tap also shows the button area and divider.
     */
    private val rowClickListener: (Any?, ViewDataBinding, Int) -> Unit = { rowItem, _, _ ->
        if (rowItem is mtm.feature.subscriptionchange.Row) {
            (rowItem.input as? ProductEvent)?.let {
                selectionSubject.onNext(it)
                setContentVisible(true)
            }
        }
    }
    private val adapter = ItemAdapter<BindingItem<*, *>>()

    /**
     * This block must follow the adapter declaration, because property initializers and init
     * blocks run in source order and the adapter would not exist yet.
     */
    init {
        adapter.listener = rowClickListener
    }

    private val itemDecoration = BlockModelAdapter { _: BindingItem<*, *>, position: Int, lastPosition: Int ->
        when (position) {
            0 -> ItemSpacing(16, 8, 0, 0)
            lastPosition -> ItemSpacing(8, 0, 4, 0)
            else -> ItemSpacing(8, 0, 0, 0)
        }
    }

    /**
     * Reads a TextSource argument with the typed getParcelable on API 33+ and the older call below
     * that. A missing key, a null resolve result or an empty text all return "".
     */
    fun getArgumentText(key: String): String {
        val value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(key, TextSource::class.java)?.resolve(context)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<TextSource>(key)?.resolve(context)
        }
        return if (value.isNullOrEmpty()) "" else value.toString()
    }

    private fun setContentVisible(visible: Boolean) {
        binding.composeView.visible(visible)
        binding.divider.visible(visible)
    }

    /**
     * A null list leaves the current rows in place. Otherwise the container is cleared and
     * rebuilt, so repeated states do not stack duplicate rows.
     */
    private fun renderUspItems(items: List<BundlePair<Int, TextResolver>>?) {
        if (items == null) return
        binding.uspContainer.removeAllViews()
        items.forEach {
            // Inflated with attachToRoot false, so the row is attached only once, by the addView
            // call below.
            val uspItemBinding = ItemUniqueSellingPointBinding.inflate(
                LayoutInflater.from(binding.context),
                binding.uspContainer,
                false
            )
            // An icon id of -1 means the row has no icon, so the image is hidden and no drawable
            // is loaded.
            uspItemBinding.icon.visible(it.first != -1)
            if (it.first != -1) uspItemBinding.icon.setImageDrawable(binding.context.getDrawableOr(it.first))
            uspItemBinding.text.text = it.second.resolve(binding.context)
            binding.uspContainer.addView(uspItemBinding.root)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Without a session the fragment returns whatever onSessionMissing produces, and no view
        // model is created.
        val userSession = session ?: return onSessionMissing(view)
        if (view != null) {
            // The view model and all view wiring are set up only when the base class returned a
            // view. The factory receives the two resolved argument texts, which are "" when an
            // argument is absent.
            viewModel = ViewModelProvider(
                this,
                SubscriptionChangeViewModelFactory(
                    userSession.capi,
                    // Business customers see their prices without VAT.
                    userSession.user.selectedLine?.isBusinessCustomer == true,
                    getArgumentText("selected_item"),
                    getArgumentText("product_code")
                )
            )[SubscriptionChangeViewModel::class.java]
            addComposeButtons()
            binding.actionButton.setOnClickListener {
                // The registry groups are cleared before navigating back, so they are not carried
                // over to the screen being returned to.
                ProductGroupRegistry.clearGroups()
                backClickListener.onClick(it)
            }

            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.addItemDecoration(itemDecoration)

            // Only the top corners are rounded; the bottom corners keep their existing shape.
            binding.imageView.shapeAppearanceModel = binding.imageView.shapeAppearanceModel
                .toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, 9f)
                .setTopRightCorner(CornerFamily.ROUNDED, 9f)
                .build()
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Output streams are subscribed before processInputs connects selectionSubject, so
        // emissions caused by the inputs find their subscribers already attached. A state stream
        // error only hides the loading indicator.
        pauseDisposables += viewModel.viewState().subscribeBy(
            onError = { hideLoading() },
            onNext = { handleState(it) }
        )
        pauseDisposables += viewModel.viewEffects().subscribeBy(
            onError = { AppLog.e("Extras", "", it) },
            onNext = { activity?.onBackPressed() }
        )
        // The button area starts visible only for an already selected product; a missing flag
        // counts as not selected.
        setContentVisible(arguments?.getBoolean("isSelected", false) ?: false)
        pauseDisposables += viewModel.processInputs(selectionSubject)
    }

    private fun handleState(state: LoadResult<ExtrasViewState>) {
        when (state) {
            is Loading -> showLoading()
            is SuccessState -> {
                hideLoading()
                binding.titleView.text = state.value.text.resolve(context)
                binding.descriptionView.text = state.value.description.resolve(context)
                binding.imageView.setImageDrawable(context?.getDrawableOr(state.value.bannerResource))
                // A state with list items fills the recycler. An empty list means a single
                // product, whose price, promotion and USP rows are shown instead.
                if (state.value.items.isNotEmpty()) {
                    adapter.setItems(state.value.items)
                } else {
                    setContentVisible(true)
                    // Here the state's product is cast to ProductRow; any other type would throw.
                    val item = state.value.product as mtm.feature.subscriptionchange.Row.ProductRow
                    // The effective presentation is used only for an open-ended promotion. With
                    // promotion null, the comparison with true fails and the base presentation is
                    // shown.
                    binding.priceView.text = if (item.product.promotion?.isOpenEnded == true) item.product.getEffectivePresentation(isSubscriptionMode) else item.product.getBasePresentation(isSubscriptionMode)
                    // The promotion text shows only when a promotion exists, is not open-ended and
                    // has text. A null promotion gives null == false, which is false, so the view
                    // stays hidden.
                    binding.promotionView.visible(item.product.promotion?.isOpenEnded == false && !item.product.promotion?.text.isNullOrEmpty())
                    binding.promotionView.text = item.product.promotion?.text

                    renderUspItems(item.options)
                }
            }
            else -> hideLoading()
        }
    }

    /** Business customers see their prices without VAT. */
    private val isSubscriptionMode: Boolean
        get() = session.user.selectedLine?.isBusinessCustomer == true

    override val layoutId: Int get() = R.layout.extras_product_details
    override fun hideLoading() {
        binding.loadingView.visibility = View.GONE
    }

    override fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
    }

    override val screenName get() = ""

    override val headerMode get() = BaseMainFragment.HeaderMode.Neither

    /**
     * Builds the Compose button row. An already selected product gets a secondary button emitting
     * CloseClicked and a primary button with the selected label. Otherwise only the primary button
     * appears, inset by the horizontal padding. The primary button always emits ConfirmClicked.
     */
    fun addComposeButtons() {
        binding.composeView.setContent {
            AppTheme {
                Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
                    val showSelectButton = arguments?.getBoolean("isSelected", false)
                    if (showSelectButton == true) {
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = Dimens.buttonSpacing)
                        ) {
                            ButtonWithBorder(
                                buttonProp = AppButtonProperties(
                                    buttonText = stringResource(R.string.extras_details_secondary_button),
                                    textStyle = buttonTextStyle(),
                                    modifier = Modifier
                                        .height(Dimens.buttonHeight)
                                        .fillMaxWidth(),
                                    buttonBackground = Color.White
                                ),
                                onClick = { selectionSubject.onNext(CloseClicked) }
                            )
                        }
                    }
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                start = if (showSelectButton == true) Dimens.buttonSpacing else Dimens.horizontalPadding
                            )
                    ) {
                        ButtonComponent(
                            buttonProp = AppButtonProperties(
                                buttonText = stringResource(
                                    if (showSelectButton == true) R.string.extras_details_primary_button_selected
                                    else R.string.extras_details_primary_button
                                ),
                                textStyle = buttonTextStyle(),
                                modifier = Modifier
                                    .height(Dimens.buttonHeight)
                                    .fillMaxWidth(),
                                buttonBackground = LocalAppColors.current.primary
                            ),
                            onClick = { selectionSubject.onNext(ConfirmClicked) }
                        )
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(
            isSelected: Boolean,
            selectedProduct: TextResolver,
            productCode: TextResolver?
        ) = ExtrasProductDetailsFragment().apply {
            // These keys must match the ones read by getArgumentText, onResume and
            // addComposeButtons. A null productCode is stored as null and later resolves to "".
            arguments = Bundle().apply {
                putBoolean("isSelected", isSelected)
                putParcelable("selected_item", selectedProduct)
                putParcelable("product_code", productCode)
            }
        }
    }
}
