/*
 * Builds the rows of the account settings list from the signed-in user's state, and supplies the
 * list's item decoration. The companion factory returns the default implementation. Its buildItems
 * assembles three groups: settings rows that depend on the user, two fixed legal rows and a single
 * profile link. Each group goes through styleItems on its own, so list positions and top paddings
 * are counted within each group rather than across the whole list.
 */
package mtm.feature.more.account_settings

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.recyclerview.widget.RecyclerView
import unnamed.BillingDetailsPage
import unnamed.BindingItem
import unnamed.CommonDimens
import unnamed.CommonDrawables
import unnamed.CommonStrings
import unnamed.ContactDetailsPage
import unnamed.DecorationPlacement
import unnamed.Destination
import unnamed.Dimens
import unnamed.LinkTextStyle
import unnamed.ListPosition
import unnamed.LoginDetailsPage
import unnamed.ManageAccountPage
import unnamed.Margins
import unnamed.MoreDrawables
import unnamed.MoreItemViewModel
import unnamed.MoreStrings
import unnamed.AccountListDestination
import unnamed.NotificationSettingsPage
import unnamed.PrivacySettingsPage
import unnamed.PrivacyStatementPage
import unnamed.RowStyle
import unnamed.Spacing
import unnamed.StringResource
import unnamed.TermsPage
import unnamed.UserAccount
import unnamed.spacingDecoration

interface AccountSettingsContent {
    val enabled: Boolean
    /**
     * A null value means the fragment adds no decoration to its RecyclerView.
     */
    val itemDecoration: RecyclerView.ItemDecoration?
    fun buildItems(
        user: UserAccount?,
        onClick: (Destination) -> Unit
    ): List<BindingItem<*, *>>

    companion object ContentFactory {
        fun create(): AccountSettingsContent {
            return DefaultAccountSettingsContent()
        }
    }

    class DefaultAccountSettingsContent : AccountSettingsContent {

        private val sectionTitleRes = MoreDrawables.section_title
        private val sectionSubtitleRes = MoreDrawables.section_subtitle
        private val rowStyle = RowStyle.Decoration.Divider(
            Spacing.defaults().copy(left = CommonDimens.row_inset),
            false,
            8,
            DecorationPlacement.LEFT,
            false,
            true
        )

        override val enabled = true

        override val itemDecoration: RecyclerView.ItemDecoration? = spacingDecoration(Margins(0), 0, 32)

        override fun buildItems(
            user: UserAccount?,
            onClick: (Destination) -> Unit
        ): List<BindingItem<*, *>> {
            val list = mutableListOf<BindingItem<*, *>>()

            val mySettingsItems = listOf(
                MoreItemViewModel(
                    title = StringResource(MoreStrings.manage_account),
                    destination = ManageAccountPage
                ).takeIf {
                    // Manage account needs a non-null user who is not restricted and has at least
                    // one subscription.
                    user != null && !user.isRestricted() && user.subscriptions().isNotEmpty()
                },
                MoreItemViewModel(
                    title = StringResource(MoreStrings.login_details),
                    destination = LoginDetailsPage
                ).takeIf {
                    // Because isNullOrEmpty is true for a null list, a null user fails the
                    // subscription check here. The row then also needs the user to be an account
                    // holder, or isManaged to be exactly false.
                    user?.subscriptions().isNullOrEmpty().not()
                        && (user?.isAccountHolder() == true || user?.isManaged() == false)
                },
                MoreItemViewModel(
                    title = StringResource(MoreStrings.contact_details),
                    destination = ContactDetailsPage
                ).takeIf {
                    // Contact details needs only a non-empty subscription list.
                    user?.subscriptions().isNullOrEmpty().not()
                },
                MoreItemViewModel(
                    title = StringResource(MoreStrings.billing_details),
                    destination = BillingDetailsPage
                ).takeIf {
                    // Billing details needs subscriptions plus any one of three conditions: the
                    // user is not restricted, has full access, or is an administrator. So a
                    // restricted user still sees it with full access or the administrator flag.
                    user?.subscriptions().isNullOrEmpty().not()
                            && (user?.isRestricted() == false || user?.hasFullAccess() == true || user?.isAdministrator() == true)
                },
                MoreItemViewModel(
                    title = StringResource(MoreStrings.notification_settings),
                    destination = NotificationSettingsPage
                ),
                MoreItemViewModel(
                    title = StringResource(MoreStrings.privacy_settings),
                    destination = PrivacySettingsPage
                ),
            ).filterNotNull().let {
                // Rows whose takeIf failed become null and are dropped before styling, so
                // positions cover only the visible rows. For a null user, only the notification
                // and privacy rows remain, and they are styled Top and Bottom.
                styleItems(it)
            }

            list.addAll(mySettingsItems)

            // The legal rows carry icons and have no conditions, so this group always has two
            // rows.
            list.addAll(listOf(
                MoreItemViewModel(
                    title = StringResource(CommonStrings.terms),
                    iconRes = CommonDrawables.ic_terms,
                    destination = TermsPage
                ),
                MoreItemViewModel(
                    title = StringResource(CommonStrings.privacy_statement),
                    iconRes = CommonDrawables.ic_privacy_statement,
                    destination = PrivacyStatementPage
                ),
            ).let { rows ->
                styleItems(rows)
            })

            // With a single row, this group always gets ListPosition.Only and the section top
            // spacing.
            list.addAll(listOf(
                MoreItemViewModel(
                    title = StringResource(CommonStrings.profile),
                    iconRes = MoreDrawables.ic_profile,
                    textStyle = LinkTextStyle.Blue,
                    destination = AccountListDestination
                ),
            ).let { rows ->
                styleItems(rows)
            })

            return list
        }

        /**
         * Sets each item's position within its group and the paddings that go with it.
         */
        fun styleItems(items: List<MoreItemViewModel>): List<MoreItemViewModel> {
            // Returns a new list in the same order as the input. An empty input gives an empty
            // result.
            val list = mutableListOf<MoreItemViewModel>()
            items.forEachIndexed { index, item ->
                val itemCount = items.lastIndex
                // itemCount is really the last index, so it is 0 for a single item. That check
                // comes first, so a lone row is Only and not Top. With three rows (lastIndex 2),
                // the positions are Top, Center and Bottom.
                val listPos = when {
                    itemCount == 0 -> ListPosition.Only
                    index == 0 -> ListPosition.Top
                    index == itemCount -> ListPosition.Bottom
                    else -> ListPosition.Center
                }
                list.add(
                    item.copy(
                        isWrapInColumnModel = true,
                        listPosition = listPos,
                        columnModifier = Modifier.padding(
                            start = Dimens.sectionSpacing(),
                            top = Dimens.rowSpacing(),
                            end = Dimens.sectionSpacing(),
                            bottom = Dimens.rowSpacing()
                        ),
                        componentModifier = Modifier.padding(
                            top = if (index == 0 || itemCount == 0) {
                                // The first row of a group gets the larger section spacing above
                                // it, and the following rows get item spacing.
                                Dimens.sectionSpacing()
                            } else {
                                Dimens.itemSpacing()
                            }
                        )
                    )
                )
            }
            return list
        }
    }
}
