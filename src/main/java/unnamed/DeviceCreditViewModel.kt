package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.Disposables
import io.reactivex.rxjava3.kotlin.subscribeBy

/** What the device credit screen lists: the rows of the line's handset loans. */
data class DeviceCreditState(val info: List<BindingItem<*, *>>)

/**
 * The device credit (handset loans) of the line, from its handset agreement document and the
 * agreements that document lists. For the current subscription only the loans that still run
 * (active or accepted) are shown; otherwise every loan.
 */
class DeviceCreditViewModel(
    private val capiResources: CapiResources,
    private val isCurrentSubscription: Boolean
) : BaseViewModel<AsyncState<DeviceCreditState>, Any, Any>() {

    /** Every subscriber to the view state starts a fresh load. */
    override fun viewState(): io.reactivex.Observable<AsyncState<DeviceCreditState>> =
        super.viewState().doOnSubscribe { load() }

    private fun load() {
        viewStateSubject.onNext(Loading())
        val subscription = capiResources.handsetAgreement.get().subscribeBy(
            onError = { viewStateSubject.onNext(ErrorState(it)) },
            onNext = { viewStateSubject.onNext(SuccessState(DeviceCreditState(buildItems(it)))) }
        )
        disposables.add(Disposables.fromAction(subscription::dispose))
    }

    private fun buildItems(document: HandsetAgreement): List<BindingItem<*, *>> {
        val agreements = document.handsetAgreements.ifEmpty { listOf(document) }
            .filter { !isCurrentSubscription || it.status == HandsetAgreement.LoanStatus.Active || it.status == HandsetAgreement.LoanStatus.Accepted }
        return agreements.flatMap { agreement ->
            val rows = listOfNotNull(
                StringResource(R.string.device_credit_device) to "${agreement.handsetBrand} ${agreement.handsetModel}".trim(),
                StringResource(R.string.device_credit_monthly) to PriceFormatter.formatPrice(agreement.monthlyAmount),
                StringResource(R.string.device_credit_remaining) to PriceFormatter.formatPrice(agreement.loanAmount - agreement.paidAmount),
                agreement.endDate?.let { StringResource(R.string.device_credit_end_date) to LocaleManager.numericDate().format(it) },
            )
            rows.mapIndexed { index, (title, value) ->
                LinkItem(titleText = title, contentSubtitle = CharText(value), listPosition = index.toListPosition(rows.lastIndex), isClickable = false)
            }
        }
    }
}

/** Makes the device credit screen's [DeviceCreditViewModel]. */
class DeviceCreditViewModelFactory(
    private val capiResources: CapiResources,
    private val isCurrentSubscription: Boolean
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DeviceCreditViewModel(capiResources, isCurrentSubscription) as T
}
