package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the models of the screens that follow the change screen: the confirmation of a change
 * (with the customer's selection) and the details of one extras group (with the group's name and
 * the chosen product's code).
 */
class SubscriptionChangeViewModelFactory private constructor(
    private val build: (Class<*>) -> ViewModel?,
) : ViewModelProvider.Factory {

    /** The confirmation's model; business customers see their prices without VAT. */
    constructor(capi: ApiClient, userSelection: SubscriptionConfirmation.UserSelection?, services: Model) : this({ modelClass ->
        if (modelClass.isAssignableFrom(mtm.feature.subscriptionchange.SubscriptionChangeViewModel::class.java)) {
            mtm.feature.subscriptionchange.SubscriptionChangeViewModel(capi, userSelection, services.session?.user?.selectedLine?.isBusinessCustomer == true)
        } else {
            null
        }
    })

    /** The extras group's model. */
    constructor(capi: ApiClient, exVat: Boolean, currentProductName: String, productCode: String) : this({ modelClass ->
        if (modelClass.isAssignableFrom(SubscriptionChangeViewModel::class.java)) {
            SubscriptionChangeViewModel(capi, exVat, currentProductName, productCode)
        } else {
            null
        }
    })

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        build(modelClass) as T? ?: throw IllegalArgumentException("ViewModel not found")
}
