/*
 * Builds and publishes the row list for a screen that shows fixed-service outages, using data from
 * capiResources.fixedServiceIncident. update emits a Loading effect and subscribes to the incident
 * source. It then turns the result into an OutagesState made of header, outage and help rows and
 * emits Done; on error it emits the header and help rows with Idle. refresh calls invalidate on
 * the incident source before running update again. OutagesRow is the bindable item behind the
 * outage entries and help links, and its clicks hand either its Browser destination or the row
 * itself to the list's listener.
 */
package mtm.feature.more.outages

import android.view.View
import androidx.annotation.DrawableRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AppTypography
import unnamed.BaseViewModel
import unnamed.BindingItem
import unnamed.Browser
import unnamed.CapiResources
import unnamed.Destination
import unnamed.OutageList
import unnamed.HtmlText
import unnamed.IconIds
import unnamed.BindingViewHolderFactory
import unnamed.Margins
import unnamed.OutagesRowBinding
import unnamed.OutagesState
import unnamed.PanelViewModel
import unnamed.R
import unnamed.StringIds
import unnamed.StringResource
import unnamed.SubscriptionLabel
import unnamed.SwitchViewModel
import unnamed.TextItem
import unnamed.FormattedText
import unnamed.CharText
import unnamed.isOpen
import unnamed.isSolved
import io.reactivex.rxkotlin.plusAssign
import unnamed.plusAssign
import unnamed.setGone
import unnamed.setIcon
import unnamed.setLabel
import unnamed.outages
import unnamed.wrapOptional

/**
 * Subscriptions made by update are collected in the inherited disposables, and both state and
 * one-off effects go out through the inherited viewState and viewEffects subjects.
 */
class OutagesViewModel(private val capiResources: CapiResources) : BaseViewModel<OutagesState, OutagesEvent, Unit>() {

    init {
        // Loading starts during construction, so callers never need to trigger the first fetch
        // themselves.
        update()
    }

    fun refresh() {
        // Invalidation runs first so that the get() call inside update happens after it.
        capiResources.fixedServiceIncident.invalidate()
        update()
    }

    /**
     * A constructor parameter is needed to hand capiResources to the view model, and the default
     * ViewModelProvider creation cannot supply one.
     */
    class OutagesViewModelFactory(
        private val capiResources: CapiResources
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The check passes when modelClass is OutagesViewModel or one of its supertypes, such
            // as ViewModel; any other class reaches the exception.
            if (modelClass.isAssignableFrom(OutagesViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return OutagesViewModel(capiResources) as T
            }
            throw IllegalArgumentException("ViewModel not found")
        }
    }

    /**
     * Two panels form one rounded card: the title is Top and the description is Bottom. The 4-unit
     * paddings on the shared edge keep the two texts close together.
     */
    private fun headerRows(): List<PanelViewModel<*, *>> {
        return listOf(
            PanelViewModel(
                src = TextItem(
                    text = HtmlText(StringResource(StringIds.headerTitle)),
                    textStyle = AppTypography.bodyMedium
                ),
                listPosition = PanelViewModel.ListPosition.Top,
                padding = SwitchViewModel.DEFAULT_PADDING.copy(bottom = 4),
                cornerRadius = 24
            ),
            PanelViewModel(
                src = TextItem(
                    text = HtmlText(StringResource(StringIds.headerDescription)),
                    textStyle = AppTypography.bodySmallSpaced
                ),
                listPosition = PanelViewModel.ListPosition.Bottom,
                padding = SwitchViewModel.DEFAULT_PADDING.copy(top = 4),
                cornerRadius = 24,
                margins = Margins(0, 8, 0, 0),
            ),
        )
    }

    /**
     * The help section is a headline followed by a four-panel card ordered Top, Center, Center,
     * Bottom. Only the last panel has no bottom divider, so lines appear between rows but not
     * under the card. The two link rows carry Browser destinations, which gives them a chevron and
     * makes their clicks report the destination.
     */
    private fun placeholderRows(): List<BindingItem<*,*>> {
        return listOf(
            TextItem(
                text = HtmlText(StringResource(StringIds.helpTitle)),
                textStyle = AppTypography.typeScale.headlineMedium,
            ),
            PanelViewModel(
                src = OutagesRow(
                    lowerText = HtmlText(StringResource(StringIds.helpInfoText)),
                    icon = IconIds.outageInfo,
                    showBottomDivider = true,
                ),
                listPosition = PanelViewModel.ListPosition.Top,
                padding = SwitchViewModel.DEFAULT_PADDING.copy(top = 0, bottom = 0),
                cornerRadius = 24,
                margins = Margins.none.copy(8, 0, 0, 0)
            ),
            PanelViewModel(
                src = OutagesRow(
                    lowerText = HtmlText(StringResource(StringIds.helpExtraInfoText)),
                    icon = IconIds.outageInfo,
                    showTopDivider = false,
                    showBottomDivider = true,
                ),
                listPosition = PanelViewModel.ListPosition.Center,
                padding = SwitchViewModel.DEFAULT_PADDING.copy(top = 0, bottom = 0),
            ),
            PanelViewModel(
                src = OutagesRow(
                    lowerText = HtmlText(StringResource(StringIds.helpFirstLinkText)),
                    showTopDivider = false,
                    showBottomDivider = true,
                    destination = Browser(StringIds.helpFirstLinkUrl, true, true)
                ),
                listPosition = PanelViewModel.ListPosition.Center,
                padding = SwitchViewModel.DEFAULT_PADDING.copy(top = 0, bottom = 0),
            ),
            PanelViewModel(
                src = OutagesRow(
                    lowerText = HtmlText(StringResource(StringIds.helpSecondLinkText)),
                    showTopDivider = false,
                    showBottomDivider = false,
                    destination = Browser(StringIds.helpSecondLinkUrl, true, true)
                ),
                listPosition = PanelViewModel.ListPosition.Bottom,
                padding = SwitchViewModel.DEFAULT_PADDING.copy(top = 0, bottom = 0),
                cornerRadius = 24,
                margins = Margins(0, 8, 0, 0),
            ),
        )
    }

    /**
     * The default pattern gives a day, a short month and a 12-hour time with no AM/PM marker, in
     * the device locale. For example, 14:05 on 3 March formats as "3 Mar, 2:05". Every outage must
     * have a non-null start, and every outage that is not open must also have a non-null end,
     * otherwise the !! operators throw.
     */
    private fun buildOutageRows(
        fixedService: OutageList,
        dateFormat: DateFormat = SimpleDateFormat("d MMM, h:mm", Locale.getDefault())
    ): List<PanelViewModel<*,*>> {
        // The title panel is Top and the subtitle is Center, so the outage rows continue the same
        // card. The subtitle says outages are ongoing if at least one is open, and resolved
        // otherwise.
        return listOf(
            PanelViewModel(
                src = TextItem(
                    text = HtmlText(StringResource(StringIds.outagesTitle)),
                    textStyle = AppTypography.bodyMedium
                ),
                listPosition = PanelViewModel.ListPosition.Top,
                padding = SwitchViewModel.DEFAULT_PADDING.copy(bottom = 4),
                cornerRadius = 24
            ),
            PanelViewModel(
                src = TextItem(
                    text = HtmlText(StringResource(if (fixedService.outages().any { it.isOpen() }) StringIds.outagesOngoingSubtitle else StringIds.outagesResolvedSubtitle)),
                    textStyle = AppTypography.bodySmallSpaced
                ),
                listPosition = PanelViewModel.ListPosition.Center,
                padding = SwitchViewModel.DEFAULT_PADDING.copy(top = 4)
            ),
            *fixedService.outages().mapIndexed { index, outage ->
                PanelViewModel(
                    src = OutagesRow(
                        upperText = StringResource(StringIds.outageRowTitle),
                        lowerText =
                            if (outage.isOpen()) FormattedText(StringResource(StringIds.outageStartedAt), CharText(dateFormat.format(Date(outage.start!!))), CharText(""))
                            else FormattedText(StringResource(StringIds.outagePeriod), CharText(dateFormat.format(Date(outage.start!!))), CharText(dateFormat.format(Date(outage.end!!)))),
                        icon = if (outage.isOpen()) IconIds.outageOpen else IconIds.outageSolved,
                        showTopDivider = true,
                        showBottomDivider = false,
                    ),
                    listPosition =
                        if (index == fixedService.outages().lastIndex) PanelViewModel.ListPosition.Bottom
                        else PanelViewModel.ListPosition.Center,
                    padding = SwitchViewModel.DEFAULT_PADDING.copy(top = 0, bottom = 0),
                    cornerRadius = 24,
                    margins = Margins(0, if (index == fixedService.outages().lastIndex) 16 else 0, 0, 0),
                )
            }.toTypedArray(),
        )
    }

    /**
     * Loading goes out before the subscription, so observers can show progress before any result
     * or error arrives.
     */
    private fun update() {
        viewEffects.onNext(OutagesEvent.Loading)
        // The disposable is kept in disposables, so the subscription can be released together with
        // the view model's other subscriptions.
        disposables += capiResources.fixedServiceIncident.get()
            .wrapOptional()
            .subscribe(
                {
                        // The ordered branches decide the rows. No outage list, or an empty one,
                        // gives header plus help. A non-null items list in which every entry is
                        // solved gives outages plus help. Anything else, including a null items
                        // list, which fails the == true test, gives outage rows alone.
                        fixedService -> viewState.onNext(OutagesState(
                            (
                                    // Without outages only the header and help rows are shown;
                                    // when every outage is solved the help rows follow the list.
                                    if (fixedService.get()?.outages().isNullOrEmpty())
                                        headerRows() + placeholderRows()
                                    else if (fixedService.get()?.items?.all {
                                            // The help rows are appended only when every outage
                                            // has ended.
                                            it.isSolved()
                                        } == true
                                        )
                                        buildOutageRows(fixedService.get()!!) + placeholderRows()
                                    else buildOutageRows(fixedService.get()!!)
                            )
                        ))
                    // Done follows the new state, so the rows are already published when observers
                    // receive it.
                    viewEffects.onNext(OutagesEvent.Done)
                },
                {
                    // A failed fetch shows the same rows as having no outages; only the Idle
                    // effect tells it apart from a successful empty result.
                    viewState.onNext(OutagesState(
                        headerRows() + placeholderRows()
                    ))
                    viewEffects.onNext(OutagesEvent.Idle)
                }
            )
    }

    /**
     * This single factory inflates row_outage_icon, and every OutagesRow returns it as its view
     * holder factory.
     */
    object DefaultRowType : BindingViewHolderFactory<OutagesRow, OutagesRowBinding>(R.layout.row_outage_icon)

    /**
     * Every field has a default, so each call site sets only the texts, icon, dividers and link it
     * needs.
     */
    data class OutagesRow(
        val upperText: SubscriptionLabel? = null,
        val lowerText: SubscriptionLabel? = null,
        @DrawableRes val icon: Int? = null,
        val showTopDivider: Boolean = false,
        val showBottomDivider: Boolean = false,
        val destination: Destination? = null
    ) : BindingItem<OutagesRow, OutagesRowBinding>() {

        override fun bindClickListener(
            binding: OutagesRowBinding,
            listener: (Any, ViewDataBinding, Int) -> Unit,
            position: Int
        ) {
            binding.root.setOnClickListener {
                // Rows without a link report themselves, so the listener receives their clicks
                // too (the screen navigates only for a destination).
                listener(destination ?: this, binding, position)
            }
        }

        /**
         * Each call sets every view, including hiding dividers and the chevron, so a recycled
         * binding keeps nothing from the row it showed before.
         */
        override fun bindItem(binding: OutagesRowBinding, position: Int): OutagesRowBinding {
            binding.upperText.setLabel(upperText)
            binding.lowerText.setLabel(lowerText)
            binding.icon.setIcon(icon)
            binding.upperDivider.setGone(!showTopDivider)
            binding.lowerDivider.setGone(!showBottomDivider)
            // The chevron marks exactly the rows whose clicks report a destination instead of the
            // row itself.
            binding.chevron.visibility = if (destination != null) View.VISIBLE else View.GONE
            return binding
        }

        /**
         * The getter returns the same shared factory object for every row.
         */
        override val viewHolderFactory: BindingViewHolderFactory<OutagesRow, OutagesRowBinding> get() = DefaultRowType
    }

}
