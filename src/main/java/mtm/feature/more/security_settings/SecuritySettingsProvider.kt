/*
 * Decides what the security settings screen shows: whether taps are handled, a spacing decoration,
 * and the list of items. create() returns the default implementation, which always enables taps.
 * That implementation builds a section header, two fixed panels and, for business admins only, a
 * business vault panel. List positions are chosen so that the last panel is always the one marked
 * Bottom.
 */
package mtm.feature.more.security_settings

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import nl.elmeno.tmobile.my.R
import unnamed.LocaleManager
import unnamed.BindingItem
import unnamed.Destination
import unnamed.SecuritySettingsTopItemPage
import unnamed.SecuritySettingsLowerItemDestination
import unnamed.BusinessVaultDestination
import unnamed.SpacingDecorations
import unnamed.PanelViewModel
import unnamed.PanelViewModel.ListPosition
import unnamed.SectionHeader
import unnamed.Spacing
import unnamed.StringResource
import unnamed.MoreItemViewModel

interface SecuritySettingsProvider {
    //Whether clicks on the items are handled
    val isSettingsEnabled: Boolean

    //Gives decorator for the security panel
    val itemDecoration: RecyclerView.ItemDecoration?

    //Create item list to be inserted in the frame
    fun buildItems(resources: Resources, onClick: (Destination) -> Unit): List<BindingItem<*, *>>

    class DefaultSecuritySettingsProvider : SecuritySettingsProvider {
        override val isSettingsEnabled: Boolean
            get() = true
        // Built once per provider instance, so every list built by this provider shares the same
        // decoration.
        override val itemDecoration: RecyclerView.ItemDecoration =
            SpacingDecorations.create(
                Spacing(16),
                16,
                32
            )

        override fun buildItems(res: Resources, onClick: (Destination) -> Unit): List<BindingItem<*, *>> {

            // The session is read from LocaleManager.model each time the list is built, so the
            // vault panel reflects the user at that moment; a null session or user counts as not
            // an admin.
            val capiSession = LocaleManager.model.session
            val user = capiSession?.user
            val panelZakelijkeKluis: PanelViewModel<*, *>? =
                if (user?.isBusinessAdmin == true) {
                    PanelViewModel(
                        MoreItemViewModel(
                            StringResource(R.string.business_vault_title),
                            BusinessVaultDestination(res.getString(R.string.business_vault_value), true)
                        ),
                        ListPosition.Bottom
                    )
                } else {
                    null
                }
            // listOfNotNull drops the vault panel when it is null. Example: for an admin the list
            // is header, Top, Center, Bottom (vault); for any other user it is header, Top,
            // Bottom.
            return listOfNotNull(
                SectionHeader(R.string.security_settings_section_title),
                PanelViewModel(
                    MoreItemViewModel(
                        StringResource(R.string.security_settings_top_item_title), SecuritySettingsTopItemPage,
                        sectionTitle = StringResource(R.string.security_settings_section_title)
                    ), ListPosition.Top
                ),
                PanelViewModel(
                    MoreItemViewModel(
                        StringResource(R.string.security_settings_lower_item_title), SecuritySettingsLowerItemDestination,
                        sectionTitle = StringResource(R.string.security_settings_section_title)
                    ),
                    if (panelZakelijkeKluis == null) ListPosition.Bottom else ListPosition.Center
                ),
                panelZakelijkeKluis
            )
        }
    }


    companion object {
        /**
         * Each call returns a new DefaultSecuritySettingsProvider.
         */
        fun create(): SecuritySettingsProvider {
            return DefaultSecuritySettingsProvider()
        }
    }

}
