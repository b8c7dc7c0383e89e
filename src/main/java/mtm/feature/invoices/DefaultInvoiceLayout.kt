/*
 * Builds the item lists, as view models, for three invoice screens: the payment-type choice, the
 * plan details of a chosen plan, and the list of installment plans. Each method gathers
 * TextViewModel, HeaderViewModel or RadioViewModel rows and wraps them in PanelViewModel with a
 * list position, padding, corner radius and color scheme, so rows group into rounded panels. The
 * radio rows carry the action sent back on click: a PaymentPlanAction for the payment type, or a
 * PaymentTermsState.PaymentSelection for a plan, which InvoicesViewModel turns into a rebuilt
 * list. The methods keep no state between calls; the only fields are two resource ids.
 */
package mtm.feature.invoices

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import unnamed.BaseItem
import unnamed.PanelColorScheme
import unnamed.DI
import unnamed.Dimens
import unnamed.FormattedText
import unnamed.HeaderViewModel
import unnamed.InstallmentPlans
import unnamed.LocaleManager
import unnamed.Padding
import unnamed.Panel
import unnamed.PanelViewModel
import unnamed.ProductName
import unnamed.RadioViewModel
import unnamed.StringResource
import unnamed.TermsModel
import unnamed.TextViewModel
import unnamed.invoiceFormat

internal class DefaultInvoiceLayout : InvoiceComponentFactory {

    /**
     * Returns four panels in the order Only, Top, Center, Bottom: the amount due on its own, then
     * a header and two radios grouped as one card. A radio is selected only when selectedValue
     * equals its PaymentType, so a null selectedValue leaves both unselected, and a click sends
     * PaymentSelectionChange with that type.
     */
    override fun selectedComponents(selectedValue: PaymentType?, invoiceAmount: String?): List<BaseItem<*, *>> = listOf(
        PanelViewModel(
            src = TextViewModel(
                text = StringResource(R.string.invoice_summary_amount_due),
                value = ProductName(invoiceAmount),
                valueBelow = false,
            ),
            listPosition = PanelViewModel.ListPosition.Only,
            padding = Padding(20, 20, 16, 16),
            cornerRadius = 24,
            showSeparator = false,
        ),
        PanelViewModel(
            src = HeaderViewModel(
                header = StringResource(R.string.invoice_summary_select_your_payment_plan),
                textColorRes = R.color.header_text,
                paddingRes = R.dimen.header_padding,
                hyphenated = false,
            ),
            listPosition = PanelViewModel.ListPosition.Top,
            padding = Padding(32, 16, 0, 0),
            colorScheme = colorScheme,
            cornerRadius = 24,
            showSeparator = false,
        ),
        PanelViewModel(
            src = RadioViewModel(
                text = StringResource(R.string.invoice_summary_pay_now),
                selected = selectedValue == PaymentType.Installments,
                itemClicked = PaymentPlanAction.PaymentSelectionChange(PaymentType.Installments),
                subRow = true,
                status = StringResource(R.string.invoice_summary_pay_now_recommended_alt_text),
                isLeftAlignedToggle = true,
                dividerColorRes = R.color.radio_divider,
                sizeBasedTextSizeRes = R.dimen.fs_3_res,
                statusTextSizeRes = R.dimen.radio_status_text_size,
            ),
            listPosition = PanelViewModel.ListPosition.Center,
            hasExternalPadding = true,
            padding = Padding(0, 0, 0, 0),
            colorScheme = colorScheme,
            showSeparator = false,
        ),
        PanelViewModel(
            src = RadioViewModel(
                text = StringResource(R.string.invoice_summary_pay_later),
                selected = selectedValue == PaymentType.PostPayments,
                itemClicked = PaymentPlanAction.PaymentSelectionChange(PaymentType.PostPayments),
                subRow = true,
                status = StringResource(R.string.invoice_summary_pay_later_disclaimer),
                isLeftAlignedToggle = true,
                dividerColorRes = R.color.radio_divider,
                sizeBasedTextSizeRes = R.dimen.fs_3_res,
                statusTextSizeRes = R.dimen.radio_status_text_size,
            ),
            listPosition = PanelViewModel.ListPosition.Bottom,
            padding = Padding(8, 0, 0, 0),
            colorScheme = colorScheme,
            cornerRadius = 24,
            showSeparator = false,
        ),
    )

    /**
     * Returns the plan-details header followed by one panel per installment in terms.options; with
     * null terms or null options only the header comes back. The header is added bare, not wrapped
     * in a panel, while each installment row gets a panel with a separator and its own color
     * scheme.
     */
    override fun termsComponents(
        defaultPadding: Padding,
        defaultPanelColorScheme: PanelColorScheme,
        terms: TermsModel.Terms?,
        select: String
    ): List<BaseItem<*, *>> {
        // newList collects the result, while planItems gathers the rows first so that their panel
        // positions count only installments and not the header.
        val newList = mutableListOf<BaseItem<*, *>>()
        val planItems = mutableListOf<BaseItem<*, *>>()

        newList.add(
            HeaderViewModel(
                header = StringResource(R.string.invoice_plan_details_header),
                textColorRes = textColorRes,
                modifier = Modifier.padding(
                    start = Dimens.screenPadding,
                    end = Dimens.screenPadding,
                    bottom = Dimens.screenPadding
                )
            )
        )

        if (terms?.options != null) {
            var itemNumber = 0
            for (item in terms.options.orEmpty()) {
                val dueDate = LocaleManager.shortDayMonthYear().format(item.dueDate ?: "")
                // Incremented before use, so rows are numbered from 1; each title pairs that
                // number with the option count, e.g. the second of three options gets 2 and 3.
                itemNumber++
                planItems += mutableListOf(
                    TextViewModel(
                        text = FormattedText(
                            StringResource(R.string.invoice_plan_payment_item_title),
                            ProductName(itemNumber.toString()),
                            ProductName(terms.options?.size.toString()),
                        ),
                        value = ProductName(item.amount.invoiceFormat()),
                        subtitle = FormattedText(
                            StringResource(R.string.invoice_plan_payment_item_due_date),
                            ProductName(dueDate),
                        ),
                        textStyle = R.style.plan_item_text,
                        valueBelow = true,
                        selectable = false,
                    )
                )
            }
        }

        // The index and lastIndex are all that getPosition receives, e.g. three rows pass 0, 1 and
        // 2, each with lastIndex 2.
        newList += planItems.mapIndexed { index, item ->
            PanelViewModel(
                src = item,
                listPosition = PanelViewModel.getPosition(index, planItems.lastIndex),
                hasExternalPadding = false,
                padding = Padding(20, 20, 16, 16),
                colorScheme = PanelColorScheme.defaults().copy(
                    contentColorId = R.color.plan_item_foreground,
                    panel = Panel(backgroundColorRes = R.color.panel_foreground),
                ),
                cornerRadius = 24,
                showSeparator = true,
                separatorHorizontalMargin = 16,
            )
        }
        return newList
    }

    /**
     * Returns the outstanding amount, a conditions header and one radio per plan, each wrapped
     * again in a spaced panel. The row whose plan id equals select is marked selected, and a click
     * sends PaymentSelection with these plans and that id. With null plans only the amount and the
     * header come out, and a null request shows an amount of 0.0.
     */
    override fun installmentComponents(
        defaultPadding: Padding,
        defaultPanelColorScheme: PanelColorScheme,
        requestInstallmentPlans: InstallmentPlans?,
        select: String
    ): List<BaseItem<*, *>> {
        // Plural strings below are read through this context, which is built from the injected
        // context and the language held in preferenceHelper.
        val context = LocaleManager.withLanguage(DI.injector().getContext(), DI.injector().preferenceHelper().language)
        val newList = mutableListOf<BaseItem<*, *>>()

        newList.add(
            PanelViewModel(
                src = TextViewModel(
                    text = StringResource(R.string.invoice_summary_outstanding_amount),
                    value = ProductName((requestInstallmentPlans?.amount ?: 0.0).invoiceFormat()),
                    textStyle = R.style.outstanding_amount_text,
                    valueBelow = false,
                ),
                listPosition = PanelViewModel.ListPosition.Only,
                padding = defaultPadding,
                cornerRadius = 24,
            )
        )
        newList.add(
            PanelViewModel(
                src = HeaderViewModel(
                    header = StringResource(R.string.invoice_summary_conditions_header),
                    textColorRes = textColorRes,
                    hyphenated = false,
                ),
                listPosition = PanelViewModel.ListPosition.Top,
                padding = defaultPadding,
                colorScheme = defaultPanelColorScheme,
                showSeparator = false,
            )
        )
        if (requestInstallmentPlans?.plans != null) {
            for (plan in requestInstallmentPlans.plans) {
                // The plan id is parsed with toInt and used both to pick the plural form and as
                // its format argument, so ids must be numeric or toInt throws
                // NumberFormatException; e.g. id "3" picks the form for 3 and fills in 3. The
                // caption reads installments[0], so each plan needs at least one installment.
                newList += mutableListOf(
                    RadioViewModel(
                        text = ProductName(
                            context.resources.getQuantityString(
                                R.plurals.invoice_summary_installments_formatter_long,
                                plan.id.toInt(),
                                plan.id.toInt()
                            )
                        ),
                        selected = select == plan.id,
                        itemClicked = PaymentTermsState.PaymentSelection(requestInstallmentPlans, plan.id),
                        subRow = true,
                        isLeftAlignedToggle = true,
                        caption = ProductName(plan.installments[0].amount.invoiceFormat()),
                        sizeBasedTextSizeRes = R.dimen.fs_3_res,
                    )
                )
            }
        }
        // Every item, the panels above included, is wrapped once more in a spaced panel
        val panelViews =
            newList.mapIndexed { index, item ->
                PanelViewModel(
                    src = item,
                    listPosition = PanelViewModel.getPosition(index, newList.lastIndex),
                    hasExternalPadding = true,
                    padding = Padding(0, 8, 0, 0),
                    colorScheme = defaultPanelColorScheme,
                    cornerRadius = 8,
                    showSeparator = false,
                )
            }

        // panelViews has one entry per newList item, and positions are counted over all of them,
        // e.g. amount, header and two plans give indices 0 to 3 against lastIndex 3.
        return panelViews
    }

    /**
     * Each read builds a new PanelColorScheme.
     */
    override val colorScheme: PanelColorScheme
        get() = PanelColorScheme.defaults().copy(
            contentColorId = R.color.panel_foreground,
            priceColorId = R.color.panel_background,
            panel = Panel(backgroundColorRes = R.color.panel_background),
        )

    private val paddingRes = R.dimen.header_padding
    /**
     * Header text color shared by the plan-details and conditions headers; selectedComponents
     * names the same color directly.
     */
    val textColorRes = R.color.header_text
}
