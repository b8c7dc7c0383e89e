package unnamed

/**
 * One shared factory that binds TitleWithInfo items to this layout.
 */
object PaymentSettingsRequestType : ItemFactory3<TitleWithInfo, TitleWithInfoBinding>(Layouts.paymentSettingsRequestType)
