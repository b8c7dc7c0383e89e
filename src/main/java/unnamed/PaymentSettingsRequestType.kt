/*
 * Singleton view-holder factory binding TitleWithInfo items to the paymentSettingsRequestType
 * layout.
 */
package unnamed

object PaymentSettingsRequestType : BindingViewHolderFactory<TitleWithInfo, TitleWithInfoBinding>(Layouts.paymentSettingsRequestType)
