package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import io.reactivex.rxjava3.kotlin.subscribeBy

/** What the roaming bundles screen shows: the bundle list read, whether a bundle may be bought, the rows. */
data class RoamingBundlesData(
    val bundleList: RoamingBundleList?,
    val isSelectable: Boolean,
    val items: List<BindingItem<*, *>>
)

/**
 * The roaming bundles screen's model. A RefreshInput reads the line's data bundles (through the
 * zone) and its available roaming bundles again; a TimeoutInput sets whether bundles may be bought.
 * The rows: the header text, the zone's bundle message when there is one, then the bundles that
 * are neither deprecated nor hidden.
 */
class AccountInfoViewModel(private val info: AccountInfo) :
    BaseViewModel<AsyncState<RoamingBundlesData>, Any, BundlesInput>() {

    private val bundleBuilder = BundleItemBuilder.create()

    private var isSelectable = info.isOverrideSsd || info.noActiveTimeout

    private var dataBundles: DataBundles? = null

    init {
        disposables.add(inputs.subscribe({ input ->
            when (input) {
                is TimeoutInput -> {
                    // An override lets a bundle be bought even while a purchase timeout runs.
                    isSelectable = input.isOverrideSsd || input.noActiveTimeout
                    load()
                }
                else -> load()
            }
        }, { viewState.onNext(ErrorState(it)) }))
    }

    private fun load() {
        val capiResources = LocaleManager.model.session?.getFavoriteCapi(info.clientKey)?.capiResources
        if (capiResources == null) {
            viewState.onNext(ErrorState(IllegalStateException("No session")))
            return
        }
        viewState.onNext(Loading())
        // The data bundles only decide the zone's message threshold; a failure leaves them absent.
        val status = info.zone.observeBundles(capiResources).take(1).subscribeBy(onError = {
            CrashlyticsLogger.failure(TAG, "Error loading DataBundles")
            loadBundles(capiResources)
        }, onNext = {
            dataBundles = it.get()
            loadBundles(capiResources)
        })
        disposables.add(Disposables.fromAction(status::dispose))
    }

    private fun loadBundles(capiResources: CapiResources) {
        val available = capiResources.availableRoamingBundles.get().take(1).subscribeBy(onError = {
            CrashlyticsLogger.logFailure(TAG, "Error loading AvailableRoamingBundles", it)
            // Without a bundle list the zone's message tells that bundles are unavailable.
            viewState.onNext(SuccessState(RoamingBundlesData(null, isSelectable, createItems(null))))
            viewEffects.onNext(RoamingBundlesLoadFailed)
        }, onNext = {
            viewState.onNext(SuccessState(RoamingBundlesData(it, isSelectable, createItems(it))))
        })
        disposables.add(Disposables.fromAction(available::dispose))
    }

    private fun createItems(bundleList: RoamingBundleList?): List<BindingItem<*, *>> {
        val items = ArrayList<BindingItem<*, *>>()
        info.header?.let { items.add(AbroadUserInfo(it)) }
        val hasUnlimitedData = dataBundles?.bundles?.any { it.isUnlimitedFullSpeed } == true
        info.zone.buildBundleMessage(bundleList, dataBundles, hasUnlimitedData)?.let { items.add(AbroadUserInfo(it)) }
        val bundles = bundleList?.bundles.orEmpty().filter { !it.isDeprecated() && !it.isHidden() }
        if (bundles.isNotEmpty()) {
            items.add(ListSectionItem(ResourceText(R.string.bundles_roaming_title), if (items.isEmpty()) ListItemPosition.Top else ListItemPosition.Center))
            items.addAll(bundleBuilder.createBundleItems(bundles, false))
        }
        return items
    }

    companion object {
        private const val TAG = "AccountInfoViewModel"
    }
}
