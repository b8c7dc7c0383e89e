/*
 * Builds one titled list section of item view models. buildItems passes a builder lambda to
 * convertSegment, which fills a fresh list with up to three rows. convertSegment drops the whole
 * segment when that list is empty and otherwise puts a title view model first. buildRows wraps
 * each row with a list position chosen from its index, plus padding and colors. Title and label
 * resources, decoration properties and item spacing are set once per instance.
 */
package unnamed

import android.content.res.Resources

import androidx.recyclerview.widget.RecyclerView

import mtm.feature.more.personal_information.FirstNameViewFactory

class PersonalInformationSection : FirstNameViewFactory {

    override fun getTitleRes(): Int? = MoreSectionRes.personalInformationTitle

    override fun getLabelRes(): Int? = MoreSectionRes.personalInformationLabel

    /**
     * Built once when the instance is created: the default color scheme is copied with only the
     * title decorator style changed, then wrapped with fixed placement and flag values.
     * getTrackingEvent returns this same object on every call.
     */
    private val trackingEvent: PanelViewModel.ListPosition.DecorationProperties =
        PanelColorScheme.defaults().let { Paint ->
            Paint.copy(
                titleDecoratorStyle = ThemeRes.decorator
            )
        }.let { Paint ->
            PanelViewModel.ListPosition.DecorationProperties(
                Paint,
                false,
                8,
                DecorationPlacement.LEFT,
                false,
                true
            )
        }

    override fun getTrackingEvent(): PanelViewModel.ListPosition.DecorationProperties? = trackingEvent

    override val isEnabled: Boolean = true

    public override fun buildItems(
        res: Resources,
        onClick: (Destination) -> Unit
    ): List<BaseItem<*, *>> {
        return ArrayList<BaseItem<*, *>>().apply {
            addAll(
                convertSegment(
                    MoreStrings.personalInformationTitle,
                    ThemeRes.section
                ) {
                    // This is true only when session and user are non-null and isRestricted is
                    // false. Any null hides the account details row.
                    val isAuthorized = LocaleManager.model.session?.user?.isRestricted() == false

                    if (isAuthorized) {
                        add(
                            element = MoreItemViewModel(
                                title = StringResource(MoreStrings.accountDetailsTitle),
                                destination = AccountDetails,
                                sectionTitle = StringResource(MoreStrings.personalInformationTitle)
                            )
                        )
                    }

                    // This row and the next are added unconditionally, so this section always
                    // yields at least two rows plus a title.
                    add(
                        element = MoreItemViewModel(
                            title = StringResource(MoreStrings.personalDetailsTitle),
                            destination = PersonalDetails,
                            sectionTitle = StringResource(MoreStrings.personalInformationTitle)
                        )
                    )

                    add(
                        element = MoreItemViewModel(
                            title = StringResource(MoreStrings.emptyContentTitle),
                            destination = EmptyContent2,
                            sectionTitle = StringResource(MoreStrings.personalInformationTitle)
                        )
                    )
                }
            )
        }
    }

    fun buildRows(
        items: List<MoreItemViewModel>
    ): List<PanelViewModel<MoreItemViewModel, MoreItemBinding>> {
        // Position comes from index and list size: three items map to Top, Center, Bottom, and two
        // items map to Top, Bottom.
        return items.mapIndexed { index, item ->
            PanelViewModel(
                item,
                when {
                    // Checked before index 0 so that a lone item gets Only instead of Top.
                    items.size == 1 -> PanelViewModel.ListPosition.Only
                    index == 0 -> PanelViewModel.ListPosition.Top
                    (index == items.lastIndex) -> PanelViewModel.ListPosition.Bottom
                    else -> PanelViewModel.ListPosition.Center
                },
                true,
                Padding(19, 18, 16, 16),
                PanelColorScheme(
                    ThemeRes.rowPrimary,
                    ThemeRes.rowSecondary,
                    ThemeRes.rowSecondary
                ),
                8
            )
        }
    }

    fun convertSegment(
        titleRes: Int,
        subtitleRes: Int,
        onClick: MutableList<MoreItemViewModel>.() -> Unit
    ): List<BaseItem<*, *>> {
        // also runs the builder on the new list, so items holds exactly what the lambda added, in
        // the order it added them.
        val items = ArrayList<MoreItemViewModel>().also(onClick)

        // No rows means no title either, so an empty segment adds nothing to the section.
        if (items.isEmpty()) {
            return emptyList()
        }

        // The title comes first, so the result holds items.size + 1 entries.
        return mutableListOf<BaseItem<*, *>>(
            OverflowTitleViewModel(
                titleRes = titleRes,
                descriptionRes = subtitleRes
            )
        ).apply {
            addAll(buildRows(items))
        }
    }

    /**
     * The spacing decoration is created once per instance and the same object is returned each
     * time it is read.
     */
    override val itemDecoration: RecyclerView.ItemDecoration? = SpacingDecorations.create(
        Padding(16),
        16,
        32
    )
}
