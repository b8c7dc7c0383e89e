/*
 * Describes what the personal information list shows: the items it builds, an optional item
 * decoration, title and label resources, tracking properties, and whether taps are handled.
 */
package mtm.feature.more.personal_information

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import unnamed.BindingItem
import unnamed.Destination
import unnamed.PersonalInformationSection
import unnamed.PanelViewModel

interface FirstNameViewFactory {

    fun buildItems(
        resources: Resources,
        pageClickHandler: (Destination) -> Unit
    ): List<BindingItem<*, *>>

    val itemDecoration: RecyclerView.ItemDecoration?

    @StringRes
    fun getTitleRes(): Int?

    @StringRes
    fun getLabelRes(): Int?

    fun getTrackingEvent(): PanelViewModel.ListPosition.DecorationProperties?

    val isEnabled: Boolean

    companion object {
        /**
         * The getter builds a new PersonalInformationSection on every read, so a caller that needs
         * one instance must keep the result.
         */
        val DEFAULT: FirstNameViewFactory
            get() = PersonalInformationSection()
    }
}
