/*
 * Builds the rows of a subscription settings menu, picking each row by the contract type of one
 * line and by flags on the current session user. SubscriptionDataMediator.create merges a linked
 * subscription over the session's selected line. buildMenuItems then reads the merged values to
 * choose each row's title and destination, and it gives every row the same section title. A null
 * mediator, or a contract type other than postpaid, home or prepaid, yields an empty list. Both
 * parts read LocaleManager.model.session at call time, so their results follow whatever session is
 * current when they are called.
 */
package mtm.feature.more.more_menu.subscription_menu

import unnamed.Browser
import unnamed.CancelSubscriptionPage
import unnamed.ContractType
import unnamed.CustomerType
import unnamed.InternationalCallingPage
import unnamed.LineSettingsPage
import unnamed.LinkedSubscription
import unnamed.LocaleManager
import unnamed.MenuStrings
import unnamed.MoreItemViewModel
import unnamed.RelocationRequestPage
import unnamed.SelfcarePage
import unnamed.StringResource
import unnamed.UnneededSubscriptionsPage
import unnamed.UpdateOrderPage

internal object SubscriptionMenuBuilder {

    /**
     * Optional rows are built as null and dropped by listOfNotNull, so the rows that remain keep a
     * fixed relative order.
     */
    fun buildMenuItems(
        subscriptionDataMediator: SubscriptionDataMediator?,
    ): List<MoreItemViewModel> {

        // Every row gets this header as sectionTitle, so all rows fall under one section heading.
        val sw = StringResource(MenuStrings.subscription_settings_header)
        // False when the mediator or its customer type is null. It decides whether the
        // international calling row appears for postpaid and prepaid lines.
        val isConsumerSubscription = subscriptionDataMediator?.customerType == CustomerType.CONSUMER
        // True only when a session user exists and isSelectedConsumer is false. A missing session
        // or user gives false because of the == true comparison.
        val isCurrentUserBusinessUser =
            LocaleManager.model.session?.user?.run { !isSelectedConsumer } == true
        // Needs both the business-user check above and a user whose isConsumerEndUser is false. It
        // gates the first three postpaid rows.
        val showIncomprehensibleSelfcareItems = isCurrentUserBusinessUser &&
                LocaleManager.model.session?.user?.run { !isConsumerEndUser } == true
        // The branches read subscriptionDataMediator directly because a null mediator gives a null
        // contract type, which falls to the else branch.
        return when (subscriptionDataMediator?.contractType) {
            // Postpaid has up to eight rows. For example, a user who is neither a selected
            // consumer nor a consumer end user, on a consumer subscription, gets three selfcare
            // rows, in-app line settings, international calling, change address, view contracts
            // and cancel contract. A selected-consumer user on a consumer subscription gets no
            // selfcare rows, web line settings with the msisdn, international calling and the
            // three browser rows, which makes five. When the session or user is missing, line
            // settings falls back to the in-app page. The extras row alone passes an extra true to
            // SelfcarePage.create and carries a subtitle.
            ContractType.POSTPAID -> listOfNotNull(
                if (showIncomprehensibleSelfcareItems) MoreItemViewModel(
                    StringResource(MenuStrings.available_promotions),
                    SelfcarePage(
                        SelfcarePage.create(
                            subscriptionDataMediator.isCopernicus,
                            SelfcarePage.Target.Portal.Source.MORE
                        )
                    ),
                    sectionTitle = sw
                ) else null,
                if (showIncomprehensibleSelfcareItems) MoreItemViewModel(
                    StringResource(MenuStrings.request_extras),
                    SelfcarePage(
                        SelfcarePage.create(
                            subscriptionDataMediator.isCopernicus,
                            SelfcarePage.Target.Portal.Source.MORE_EXTRAS,
                            true
                        )
                    ),
                    StringResource(MenuStrings.request_extras_subtitle),
                    sectionTitle = sw
                ) else null,
                if (showIncomprehensibleSelfcareItems) MoreItemViewModel(
                    StringResource(MenuStrings.unneeded_subscriptions),
                    UnneededSubscriptionsPage,
                    sectionTitle = sw
                ) else null,
                if (LocaleManager.model.session?.user?.isSelectedConsumer == true) MoreItemViewModel(
                    StringResource(MenuStrings.line_settings_web),
                    Browser(
                        MenuStrings.line_settings_url, true,
                        msisdn = subscriptionDataMediator.msisdn
                    ),
                    sectionTitle = sw
                ) else MoreItemViewModel(
                    StringResource(MenuStrings.line_settings),
                    LineSettingsPage(subscriptionDataMediator.msisdn),
                    sectionTitle = sw
                ),
                if (isConsumerSubscription) MoreItemViewModel(
                    StringResource(MenuStrings.international_calling),
                    InternationalCallingPage(subscriptionDataMediator.msisdn),
                    sectionTitle = sw
                ) else null,
                MoreItemViewModel(
                    StringResource(MenuStrings.change_address),
                    Browser(
                        MenuStrings.change_address_url, true,
                        msisdn = subscriptionDataMediator.msisdn
                    ),
                    sectionTitle = sw
                ),
                MoreItemViewModel(
                    StringResource(MenuStrings.view_contracts),
                    Browser(
                        MenuStrings.view_contracts_url, true,
                        msisdn = subscriptionDataMediator.msisdn
                    ),
                    sectionTitle = sw
                ),
                MoreItemViewModel(
                    StringResource(MenuStrings.cancel_contract),
                    Browser(
                        MenuStrings.cancel_contract_url, true,
                        msisdn = subscriptionDataMediator.msisdn
                    ),
                    sectionTitle = sw
                )
            )
            // Home items are keyed on customerId, which may be null. Update order is left out for
            // future-active lines.
            ContractType.THUIS -> listOfNotNull(
                MoreItemViewModel(
                    StringResource(MenuStrings.report_move),
                    Browser(MenuStrings.report_move_url, true, customerId = subscriptionDataMediator.customerId),
                    sectionTitle = sw
                ),
                MoreItemViewModel(
                    StringResource(MenuStrings.cancel_subscription),
                    CancelSubscriptionPage(subscriptionDataMediator.customerId),
                    sectionTitle = sw
                ),
                MoreItemViewModel(
                    StringResource(MenuStrings.request_relocation),
                    RelocationRequestPage(subscriptionDataMediator.customerId),
                    sectionTitle = sw
                ),
                if (subscriptionDataMediator.isFutureActive) null else MoreItemViewModel(
                    StringResource(MenuStrings.update_order),
                    UpdateOrderPage(subscriptionDataMediator.customerId),
                    sectionTitle = sw
                ),
            )
            // Prepaid shows line settings as the in-app page whatever the user flags. Its cancel
            // row reuses the contract cancel URL under a prepaid title, and the top-up row appears
            // only here. A non-consumer customer type gives four rows, and a consumer one gives
            // five.
            ContractType.PREPAID -> listOfNotNull(
                MoreItemViewModel(
                    StringResource(MenuStrings.line_settings),
                    LineSettingsPage(subscriptionDataMediator.msisdn),
                    sectionTitle = sw
                ),
                if (isConsumerSubscription) MoreItemViewModel(
                    StringResource(MenuStrings.international_calling),
                    InternationalCallingPage(subscriptionDataMediator.msisdn),
                    sectionTitle = sw
                ) else null,
                MoreItemViewModel(
                    StringResource(MenuStrings.change_address),
                    Browser(
                        MenuStrings.change_address_url, true,
                        msisdn = subscriptionDataMediator.msisdn
                    ),
                    sectionTitle = sw
                ),
                MoreItemViewModel(
                    StringResource(MenuStrings.cancel_prepaid),
                    Browser(
                        MenuStrings.cancel_contract_url, true,
                        msisdn = subscriptionDataMediator.msisdn
                    ),
                    sectionTitle = sw
                ),
                MoreItemViewModel(
                    StringResource(MenuStrings.top_up),
                    Browser(
                        MenuStrings.top_up_url, true,
                        msisdn = subscriptionDataMediator.msisdn
                    ),
                    sectionTitle = sw
                )
            )
            else -> emptyList()
        }
    }

    /**
     * Holds the values of the single line the menu is built for. msisdn is non-null, while
     * customerId, contractType and customerType may be null. A null contractType makes
     * buildMenuItems return an empty list.
     */
    data class SubscriptionDataMediator(
        val business: Boolean,
        val isCopernicus: Boolean,
        val isBusinessAdmin: Boolean,
        val isFutureActive: Boolean,
        val customerId: String?,
        val contractType: ContractType?,
        val customerType: CustomerType?,
        val msisdn: String
    ) {
        /**
         * create returns null when there is no session, user or selected line, which leads to an
         * empty menu and the generic screen title.
         */
        companion object Factory {
            // Values of the linked subscription take precedence over the user's own subscription line
            fun create(linkedSubscription: LinkedSubscription?): SubscriptionDataMediator? {
                // Without a selected line no mediator exists at all, even when a linked
                // subscription was passed.
                val rootSubscription =
                    LocaleManager.model.session?.user?.selectedLine ?: return null
                // Boolean flags come wholesale from the linked subscription whenever one is
                // passed, even when its value is false. The root line supplies them only when no
                // link exists.
                val business =
                    if (linkedSubscription != null) linkedSubscription.isBusinessLine else rootSubscription.isBusinessLine
                val copernicus =
                    if (linkedSubscription != null) linkedSubscription.isCopernicus else rootSubscription.isCopernicus
                val businessAdmin =
                    if (linkedSubscription != null) linkedSubscription.isBusinessAdmin else rootSubscription.isBusinessAdmin
                val futureActive =
                    if (linkedSubscription != null) linkedSubscription.isFutureActive else rootSubscription.isFutureActive
                // Nullable values use ?: instead of the if pattern above, so a linked subscription
                // with a null customerId, contract type or customer type falls back to the root
                // line's value field by field.
                val customerId = linkedSubscription?.customerId ?: rootSubscription.customerId
                val contractType = linkedSubscription?.contractType ?: rootSubscription.contractType
                val customerType = linkedSubscription?.customerType ?: rootSubscription.customerType
                // The msisdn falls back the same way, and the result fills the constructor's
                // non-null msisdn.
                val msisdn = linkedSubscription?.msisdn ?: rootSubscription.msisdn
                return SubscriptionDataMediator(
                    business,
                    copernicus,
                    businessAdmin,
                    futureActive,
                    customerId,
                    contractType,
                    customerType,
                    msisdn
                )
            }
        }
    }
}
