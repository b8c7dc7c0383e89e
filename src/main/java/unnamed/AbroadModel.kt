/*
 * Builds the roaming screen's state from country info and bundle streams, and turns the selected
 * country into a list of view items. Every event, whether from the view or from a finished load,
 * goes through inputs. One branch turns effect inputs into one-shot effects. Another folds all
 * inputs with scan into an AsyncState of AbroadData, which createItems then renders. Loading
 * starts when viewState is subscribed and reload repeats it; a country info failure moves the
 * state to error until a later country info result arrives.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * exVat is handed to the bundle builder whenever bundle and title items are made.
 */
class AbroadModel(private val capiResources: CapiResources, private val exVat: Boolean) : BaseViewModel<AsyncState<AbroadViewState>, AbroadEffect, AbroadInput>() {

    private val bundleBuilder: BundleItemBuilder = BundleItemBuilder.create()

    init {

        // Effect inputs reach viewEffects on a branch of their own, apart from the state fold, so
        // they never change the state.
        disposables.add(Bindings.bind(
                inputs
                        .flatMap { SelectionResultMapper.mapToState(it) }, viewEffects))

        // Seeds the view state with an empty success state before any input is folded.
        viewState.onNext(SuccessState(AbroadViewState()))

        // The fold starts from an empty success state, and a CountryInfoFailed input gives an
        // ErrorState whatever the previous state was.
        disposables.add(Bindings.bind(
                inputs
                        .scan<AsyncState<AbroadData>>(SuccessState(AbroadData())) { prevState, input ->
                            when (input) {
                                is CountryInfoFailed -> ErrorState(input.error)
                                else ->
                                    when {
                                        // Only a country info result leaves the error state. It
                                        // restarts the bundle subscriptions from inside the fold
                                        // and starts over with data holding just that info, so any
                                        // earlier selection or bundles are dropped.
                                        prevState is ErrorState && input is CountryInfoLoaded -> {
                                            subscribeBundles()
                                            SuccessState(AbroadData(input))
                                        }
                                        // A Loading state is kept as is, and during an error every
                                        // other input is ignored.
                                        prevState is Loading -> prevState
                                        prevState is ErrorState -> prevState
                                        // In success each input replaces only its own field;
                                        // inputs without a field of their own leave the data
                                        // unchanged.
                                        prevState is SuccessState -> SuccessState(
                                                when(input) {
                                                    is CountrySelectionCleared -> prevState.data.copy(selectedCountry = null)
                                                    is CountrySelected -> prevState.data.copy(selectedCountry = input.country)
                                                    is AvailableBundlesLoaded -> prevState.data.copy(availableBundles = input.availableBundles)
                                                    is CountryInfoLoaded -> prevState.data.copy(countryInfo = input)
                                                    is RoamingBundlesLoaded -> prevState.data.copy(currentLocation = input.location, roamingBundles = input.bundles)
                                                    else -> prevState.data
                                                })
                                        else -> throw NoWhenBranchMatchedException()
                                    }
                            }
                        }
                        .distinctUntilChanged()
                        .mapAsyncState { AbroadViewState(it.countryInfo.countries.keys.toList(), createItems(it)) }, viewState))
    }

    private fun subscribeBundles() {
        // Bundle failures are only logged and never reach the state, so existing bundle data stays
        // as it was.
        // The CAPI resources are RxJava 3 streams; their subscriptions are disposed with the
        // view model's disposables.
        val available = capiResources.availableRoamingBundles.get().subscribeBy(AvailableBundlesErrorHandler, onNext = {
                    inputs.onNext(AvailableBundlesLoaded(it)) })
        disposables.add(Disposables.fromAction(available::dispose))
        val current = capiResources.roamingBundles.get().subscribeBy(RoamingBundlesErrorHandler, onNext = {
                    // The line's current zone and country; no zone gives no current location.
                    inputs.onNext(RoamingBundlesLoaded(it.zone?.let { zone -> ZoneInfo(zone, it.country.orEmpty()) }, it.nonNlBundles)) })
        disposables.add(Disposables.fromAction(current::dispose))
    }

    override fun viewState(): Observable<AsyncState<AbroadViewState>> {
        // Each subscription to the view state starts loading the country info and the bundles.
        return super.viewState().loadOnSubscribe()
    }

    fun createRateItems(country: TextResolver, rates: Rates): List<BaseItem<*, *>> {
        // The two header rows always come first, and both carry the country name.
        val staticRates = listOf(
                SectionHeaderItem(FormattedText(ResourceText(R.string.abroad_rates_title), country)),
                AbroadUserInfo(FormattedText(ResourceText(R.string.abroad_rates_header), country))
        )

        // listOfNotNull drops the outgoing SMS row when its rate is blank, so the list holds five
        // or six rates in a fixed order.
        val dynamicRates = listOfNotNull(
                AbroadRates(ResourceText(R.string.abroad_rate_calling), rates.callsToCosts.formatPrice()),
                AbroadRates(ResourceText(R.string.abroad_rate_calls_outgoing), rates.callingRate.outgoing.formatPrice()),
                if (!rates.smsRate.outgoing.isBlank()) AbroadRates(FormattedText(ResourceText(R.string.abroad_rate_sms), country), rates.smsRate.outgoing.formatPrice()) else null,
                AbroadRates(FormattedText(ResourceText(R.string.abroad_rate_calls_incoming), country), rates.callingRate.incoming.formatPrice()),
                AbroadRates(ResourceText(R.string.abroad_rate_data_outgoing), rates.dataRate.formatPrice()),
                AbroadRates(ResourceText(R.string.abroad_rate_sms_incoming), rates.smsRate.incoming.formatPrice())
        )

        return staticRates + dynamicRates
    }

    /**
     * Returns no items until a country is selected and present in the country info. Otherwise the
     * order is title items, then bundles or a message about their absence, then rates when known,
     * providers and country items.
     */
    fun createItems(data: AbroadData): List<BaseItem<*, *>> {
        if (data.selectedCountry == null)
            return emptyList()
        val currentCountry = data.countryInfo.countries[data.selectedCountry] ?: return emptyList()
        val resolvedCountryName = CharText(data.selectedCountry)
        val items = ArrayList<BaseItem<*, *>>()
        val roamingBundles = data.availableBundles
        // A bundle matches when its country codes include the country's rate value. This is null
        // while available bundles haven't loaded, which also leads to the message branch.
        val roamingBundlesForCountry = roamingBundles?.bundles?.filter {
            (it.countryCodes.contains(currentCountry.tmnlRateValue)) }

        val viewBundles = roamingBundlesForCountry?.let { bundleBuilder.createBundleItems(it, exVat) }
        items.addAll(bundleBuilder.createTitleItems(resolvedCountryName, bundleBuilder.titleStyle(), exVat))

        // Available bundles
        if (!viewBundles.isNullOrEmpty()) {
            items.addAll(viewBundles)
        } else {
            // Cases are tried in order, so a rate value of "NL" gives the no-bundles-needed text
            // even if the zone matches. For rate value "Z2" with current zone "Z2", an active
            // bundle listing "Z2" gives the already-active text, and otherwise no bundles
            // available. A different zone gives a linked text that opens a browser destination.
            val noAvailableBundledMessage: Pair<TextResolver, Destination?> = when {
                isNetherlands(currentCountry) -> Pair(ResourceText(R.string.abroad_no_bundles_needed), null)
                currentCountry.tmnlRateValue.isNullOrEmpty() -> Pair(ResourceText(R.string.abroad_no_bundles_available), null)
                isCurrentZone(currentCountry, data.currentLocation) -> when {
                    containsCountryBundle(data.roamingBundles, currentCountry) -> Pair(ResourceText(R.string.abroad_bundle_already_active), null)
                    else -> Pair(ResourceText(R.string.abroad_no_bundles_available), null)
                }
                else -> Pair(TextWithClickableLink(ResourceText(R.string.abroad_bundles_other_zone), ResourceText(R.string.abroad_bundles_other_zone_link), R.color.abroad_link),
                        Browser(ErrorResult(R.string.abroad_bundles_link), true, true))
            }
            // Only the other-zone case carries a destination; the others pass null.
            items.add(AbroadUserInfo(noAvailableBundledMessage.first, noAvailableBundledMessage.second))
        }

        // Rate rows appear only when the country has rate data.
        currentCountry.tmnlRate?.let { items.addAll(createRateItems(resolvedCountryName, it)) }

        items.addAll(createProviderItems(resolvedCountryName, currentCountry.providers, bundleBuilder))
        items.addAll(createCountryItems(currentCountry, data.countryInfo, bundleBuilder))

        return items
    }

    /**
     * False for an empty list; the rate value is compared exactly as stored.
     */
    fun containsCountryBundle(bundles: List<RoamingBundle>, country: Country): Boolean {
        return bundles.any {(it.countryCodes.contains(country.tmnlRateValue)) }
    }

    /**
     * True for a case-insensitive name match, or for either of the two rate values.
     */
    fun isNetherlands(country: Country): Boolean {
        return country.name.equals("Nederland", ignoreCase = true) ||
                country.tmnlRateValue == "NL" ||
                country.tmnlRateValue == "EU"
    }

    /**
     * Both values must be non-empty and equal: rate "Z2" with zone "Z2" gives true, while a null
     * country, a missing location or two empty strings give false.
     */
    fun isCurrentZone(country: Country?, currentLocation: ZoneInfo?): Boolean {
        val tmnlRateValue = country?.tmnlRateValue
        val zone = currentLocation?.zone
        return !(tmnlRateValue.isNullOrEmpty() || zone.isNullOrEmpty()) && tmnlRateValue == zone
    }

    private fun loadCountryInfo() {
        // Errors are logged with their throwable and become a CountryInfoFailed input, which moves
        // the state to error; each result becomes a CountryInfoLoaded input.
        val countries = capiResources.countryRoamingInfo.get().subscribeBy(onError = {
            CrashlyticsLogger.logFailure("AbroadModel", "Error loading CountryRoamingInfo", it)
            inputs.onNext(CountryInfoFailed(it))
        }, onNext = {
            inputs.onNext(CountryInfoLoaded(it.countries)) })
        disposables.add(Disposables.fromAction(countries::dispose))
    }

    /** Loads the country info and the bundles again; a country info result also ends an error state. */
    fun reload() = loadResources()

    private fun loadResources() {
        // Country info is requested before the bundles, each on its own subscription.
        loadCountryInfo()
        subscribeBundles()
    }

    private object AvailableBundlesErrorHandler : (Throwable) -> Unit {
        /**
         * Logs a fixed message; the throwable is not passed to the logger, and the same holds for
         * the roaming bundles handler.
         */
        override fun invoke(it: Throwable) {
            CrashlyticsLogger.failure("AbroadModel", "Error loading AvailableRoamingBundles")
        }
    }

    private object RoamingBundlesErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            CrashlyticsLogger.failure("AbroadModel", "Error loading RoamingBundles")
        }
    }

    /**
     * The load runs as a side effect of each subscription, before the upstream itself is
     * subscribed.
     */
    private fun <T : Any> Observable<T>.loadOnSubscribe() : Observable<T> =
            doOnSubscribe { loadResources() }

    private object SelectionResultMapper {

        /**
         * Only EffectInput yields an effect, wrapping its value; every other input yields an empty
         * stream, so flatMap emits nothing for it.
         */
        fun mapToState(it: AbroadInput): Observable<out AbroadEffect> {
            return when (it) {
                is EffectInput -> Observable.just(InputEffect(it.value))
                else -> Observable.empty()
            }
        }
    }
}
