/*
 * Base ViewModel for the dashboard that serves two RxJava streams to a view: a persistent view
 * state and one-off effects. State lives in a BehaviorSubject that starts at Loading, so each new
 * subscriber first gets the latest state, and subscribing also calls onViewStateSubscribed so a
 * subclass can start loading. Subclasses push state and effects into the subjects and add their
 * subscriptions to disposables, which are cleared when the ViewModel is cleared. The protected
 * helpers turn optional amounts and day counts into dashboard tiles.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.Locale

abstract class BasePresenter(
    protected val scheduler: Scheduler = AndroidSchedulers.mainThread()
) : ViewModel(),
    Rx2Presenter<AsyncState<DashboardViewState>, EffectState, DashboardViewAction> {

    /**
     * A PublishSubject keeps no replay, so an effect emitted while nobody is subscribed is lost.
     */
    protected val viewEffects = PublishSubject.create<EffectState>()
    val disposables = CompositeDisposable()

    protected val viewStateSubject =
        BehaviorSubject.createDefault<AsyncState<DashboardViewState>>(Loading())

    protected abstract fun onViewStateSubscribed()

    /**
     * doOnSubscribe fires for every subscriber, so onViewStateSubscribed can run more than once.
     */
    override fun viewState(): Observable<AsyncState<DashboardViewState>> =
        viewStateSubject
            .doOnSubscribe { onViewStateSubscribed() }
            .observeOn(scheduler)

    /**
     * distinct() remembers every effect it has delivered to a subscriber, so an effect equal to an
     * earlier one is never delivered again on that subscription.
     */
    override fun viewEffects(): Observable<EffectState> =
        viewEffects
            .distinct()
            .observeOn(scheduler)

    /**
     * Disposes the registered subscriptions and leaves the state subject back at Loading.
     */
    override fun onCleared() {
        disposables.clear()
        viewStateSubject.onNext(Loading())
        super.onCleared()
    }

    /**
     * Null info gives false, since both checks see null; isForeignZone must be exactly false, not
     * null.
     */
    protected fun hasPendingInfo(info: DashboardInfo?): Boolean =
        info?.bundles != null || info?.dataBundles?.isForeignZone == false

    /**
     * Gives the latest of the dates that are present, or null when all three are absent.
     */
    protected fun latestExpiry(
        bundles: OptionalValue<PostpaidBundleStatus>,
        dataBundles: OptionalValue<DataBundles>,
        invoices: OptionalValue<InvoiceInfo>
    ): Date? =
        listOfNotNull(
            bundles.get()?.date,
            dataBundles.get()?.capiDate,
            invoices.get()?.latestInfo
        ).maxOrNull()

    /**
     * A null count gives no tile.
     */
    protected fun daysRemainingItem(daysRemaining: Int?): BindingItem<*, *>? =
        daysRemaining?.let {
            DaysRemainingItem(
                it,
                AggregationWindow(
                    title = ResourceText(StringKey.daysRemainingTitle),
                    subtitle = ResourceText(StringKey.remainingSubtitle),
                    footer = null
                )
            )
        }

    protected fun amountWithDaysItem(
        amount: Int,
        daysRemaining: Int
    ): BindingItem<*, *> {
        val amountText =
            CharText(NumberText.format(amount))

        return AmountWithDaysItem(
            daysRemaining,
            amountText,
            AggregationWindow(
                title = ResourceText(StringKey.amountWithDaysTitle),
                subtitle = ResourceText(StringKey.remainingSubtitle),
                footer = null,
                icon = AggregationIcon.DEFAULT
            )
        )
    }

    protected fun amountItem(amount: Int?): BindingItem<*, *>? =
        amount?.let {
            TextOnlyTile(
                title = ResourceText(StringKey.amountTitle),
                subtitle = ResourceText(StringKey.amountSubtitle),
                subtitleText = CharText(NumberText.format(it)),
                AggregationIcon.DEFAULT
            )
        }

    /**
     * With English set and iso "DE", gives "Germany"; an empty iso or any other language returns
     * the receiver unchanged.
     */
    fun String.localizedCountryName(iso: String): String =
        if (iso.isNotEmpty() && LocaleManager.getLanguageSetting() == EnglishLanguage) Locale(
            "en",
            iso
        ).getDisplayCountry(Locale.ENGLISH) else this

    /**
     * Matching is exact and case-sensitive, so "nl" gives Region.OTHER.
     */
    fun String.regionFor(): Int = when {
        this == "NL" -> Region.NL
        this == "EU" -> Region.EU
        else -> Region.OTHER
    }
}
