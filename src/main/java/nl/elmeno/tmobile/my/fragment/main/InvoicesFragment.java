/*
 * Shows the invoice overview. When the view is created it asks the session for invoice data, and
 * invoiceListener draws the result: the payment-settings block, one row per invoice sorted newest
 * first, and a graph when there are two or more invoices. A row can also show payment
 * notifications and a coloured payment status. Tapping a row or a graph circle goes through
 * openInvoicePdf, and the about button opens the invoice FAQ. The private file "factuur.pdf" is
 * deleted when the view is destroyed.
 */
package nl.elmeno.tmobile.my.fragment.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nl.elmeno.android.legacy.listener.DataListener;
import nl.elmeno.android.legacy.ui.Dialogs;
import nl.elmeno.android.legacy.util.ViewTools;
import nl.elmeno.tmobile.capi.model.entity.Invoice;
import nl.elmeno.tmobile.capi.model.entity.InvoicePayment;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.activity.MainActivity;
import nl.elmeno.tmobile.my.model.entity.App;
import nl.elmeno.tmobile.my.model.oldcapi.Invoices;
import nl.elmeno.tmobile.my.pdf.InvoicePdfAsyncTask;
import nl.elmeno.tmobile.my.ui.InvoiceGraph;

/**
 * Facturen overzicht.
 */
public class InvoicesFragment extends MainCompatFragment
{
    /**
     * One formatter from App serves the invoice dates, the due dates and the payment dates, so
     * every date in a row has the same format.
     */
    final DateFormat dateFormat = App.getDateFormat();
    private String invoiceFilter = null;


    @Override
    protected final CharSequence getTitle()
    {
        return getString(R.string.menu_invoices);
    }


    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_invoices;
    }


    @Override
    public final String getPageName()
    {
        return "facturen";
    }


    /**
     * Loading starts only when both a session and an inflated view exist; otherwise the layout
     * stays in its initial state. The result arrives later through invoiceListener, not in this
     * method.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        if (session != null && view != null)
        {
            // load invoices, payment settings and payment status
            session.oldCapi.getInvoicesFromCapi(invoiceListener);
            // The fragment itself handles this click in onClick, under the
            // invoices_btn_about_invoice case.
            view.findViewById(R.id.invoices_btn_about_invoice).setOnClickListener(this);
        }

        return view;
    }


    /**
     * Renders the loaded Invoices into this fragment's view. A null result, including every error
     * routed here by onError, shows the empty state.
     */
    private final DataListener<Invoices> invoiceListener = new DataListener<Invoices>()
    {
        @Override
        public void onData(Invoices invoices)
        {
            // The progress indicator is hidden first, so it disappears on success, on an empty
            // result and on an error.
            ViewTools.setActivityVisibility(getActivity(), android.R.id.progress, View.GONE);

            if (invoices != null)
            {
                // Without payment settings the whole payment block is hidden instead of showing
                // empty fields.
                if (invoices.paymentSettings != null)
                {
                    ViewTools.setActivityText(getActivity(), R.id.payment_debtor, invoices.paymentSettings.bankAccountNumberPresentation);
                    ViewTools.setActivityText(getActivity(), R.id.payment_type, invoices.paymentSettings.paymentMethodPresentation);
                    ViewTools.setActivityVisibility(getActivity(), R.id.invoice_payment, View.VISIBLE);
                }
                else
                {
                    ViewTools.setActivityVisibility(getActivity(), R.id.invoice_payment, View.GONE);
                }

                final View invoicesViewGroup = getView();
                // A null or empty invoice list takes the same empty-state path as a null result,
                // shown at the end of this method.
                if (invoices.invoices != null && invoices.invoices.size() > 0)
                {
                    final View viewEmpty = ButterKnife.findById(invoicesViewGroup, R.id.invoices_empty);
                    viewEmpty.setVisibility(View.GONE);

                    final View viewFilled = ButterKnife.findById(invoicesViewGroup, R.id.invoices_filled);
                    viewFilled.setVisibility(View.VISIBLE);

                    final List<Invoice> invoiceList = invoices.invoices;
                    // Sorts the received list in place. The list passed to the graph and the
                    // index-0 lookups further down therefore see the newest invoice first.
                    // Example: for invoices A and B where A's date is after B's, compare returns
                    // -1, so A comes first; equal dates return 0.
                    Collections.sort(invoiceList, new Comparator<Invoice>() //Invoices are sorted descending, latest date first
                    {
                        @Override
                        public int compare(final Invoice lhs, final Invoice rhs)
                        {
                            return lhs.invoiceDate.after(rhs.invoiceDate) ? -1 : (lhs.invoiceDate.before(rhs.invoiceDate) ? 1 : 0);
                        }
                    });

                    final ViewGroup list = (ViewGroup) getView().findViewById(R.id.invoices);
                    // Clearing first means a second delivery of data replaces the rows instead of
                    // adding a second set.
                    list.removeAllViews();
                    for (int i = 0, invoiceListSize = invoiceList.size(); i < invoiceListSize; i++)
                    {
                        final Invoice invoice = invoiceList.get(i);

                        final View invoiceRow;
                        // Row layout: if any payment info came back, an invoice whose payment has
                        // notifications gets the notifications layout and every other invoice gets
                        // the payable layout. Without any payment info, every row uses the payable
                        // layout and gets no status text.
                        if (invoices.paymentStatus != null && invoices.paymentStatus.payments != null &&
                                invoices.paymentStatus.payments.size() > 0) //If gopay has given us payment info
                        {
                            final InvoicePayment payment = invoices.paymentStatus.getPaymentForInvoice(invoice.number);

                            if (payment != null && payment.hasNotifications())
                            {
                                invoiceRow =
                                        getActivity().getLayoutInflater().inflate(R.layout.list_item_invoice_notifications, null);
                            }
                            else
                            {
                                invoiceRow = getActivity().getLayoutInflater().inflate(R.layout.list_item_invoice_payable, null);
                            }

                            //NotificationHandling
                            if (payment != null)
                            {
                                if (payment.hasNotifications())
                                {
                                    final LinearLayout notificationHeader = ButterKnife.findById(invoiceRow, R.id.invoice_notifications);
                                    final LinearLayout notificationContainer =
                                            ButterKnife.findById(notificationHeader, R.id.invoice_notification_container);

                                    // Each notification is inflated against notificationHeader
                                    // with attachToRoot false. The view stays unattached but gets
                                    // LinearLayout.LayoutParams, which the cast in the
                                    // first-notification branch relies on.
                                    for (int c = 0; c < payment.notifications.size(); c++) //Notifications from GOPAY
                                    {
                                        //Loop through the notifications we have from gopay, add them to the notification container
                                        final View notificationView =
                                                getActivity().getLayoutInflater()
                                                        .inflate(R.layout.list_item_invoice_notification, notificationHeader,
                                                                 false);
                                        // The first notification drops its divider and top margin,
                                        // so it sits directly under the header.
                                        if (c == 0)
                                        {
                                            LinearLayout.LayoutParams layoutParams;
                                            notificationView.findViewById(R.id.notification_divider).setVisibility(View.GONE);
                                            layoutParams =
                                                    (LinearLayout.LayoutParams) notificationView.getLayoutParams();
                                            layoutParams.topMargin = 0;
                                            notificationView.setLayoutParams(layoutParams);
                                        }
                                        final TextView notificationText =
                                                (TextView) ButterKnife.findById(notificationView, R.id.invoice_notification);
                                        // The message is HTML. LinkMovementMethod makes the links
                                        // in it tappable inside the TextView.
                                        notificationText.setText(
                                                Html.fromHtml(payment.notifications.get(c).message));
                                        notificationText.setMovementMethod(LinkMovementMethod.getInstance());
                                        notificationContainer.addView(notificationView);
                                    }
                                    // Only the first row after sorting, the newest invoice, shows
                                    // its notifications expanded. Every older row starts
                                    // collapsed, and a tap on its header hides the two hints,
                                    // shows the container and removes the listener.
                                    if (i > 0)
                                    {
                                        notificationContainer.setVisibility(View.GONE);
                                        notificationHeader.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                final View notificationHint = v.findViewById(R.id.notification_show);
                                                notificationHint.setVisibility(View.GONE);
                                                final View txtTapHint = v.findViewById(R.id.txt_hint);
                                                txtTapHint.setVisibility(View.GONE);
                                                notificationContainer.setVisibility(View.VISIBLE);
                                                // expand only once
                                                v.setOnClickListener(null);
                                            }
                                        });
                                    }
                                    else
                                    {
                                        // The newest row is already expanded, so its tap hints are
                                        // hidden straight away.
                                        final View notificationHint =
                                                notificationHeader.findViewById(R.id.notification_show);
                                        notificationHint.setVisibility(View.GONE);
                                        final View txtTapHint =
                                                notificationHeader.findViewById(R.id.txt_hint);
                                        txtTapHint.setVisibility(View.GONE);
                                    }
                                }
                                //END notificationHandling

                                TextView payAmountView = (TextView) invoiceRow.findViewById(R.id.invoice_pay_amount);
                                final SpannableString payAmount;
                                // The status text depends on balance. If it is null, the text is
                                // cleared. If it is above zero, the due date is shown in bold red,
                                // or the generic payable string when there is no due date. Zero or
                                // below counts as paid.
                                if (payment.balance != null)
                                {
                                    if (payment.balance > 0)  //Payment needed
                                    {
                                        final String D3Date;
                                        if (payment.dueDate != null)
                                        {
                                            D3Date = dateFormat.format(payment.dueDate);
                                            payAmount = new SpannableString(D3Date);
                                        }
                                        else
                                        {
                                            D3Date = getString(R.string.invoices_basic_payable);
                                            payAmount = new SpannableString(D3Date);
                                        }
                                        payAmount.setSpan(new ForegroundColorSpan(
                                                                  getResources().getColor(R.color.invoice_red)), 0, payAmount
                                                                  .length(),
                                                          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                        payAmount.setSpan(new StyleSpan(Typeface.BOLD), 0, payAmount
                                                                  .length(),
                                                          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    }
                                    else
                                    {
                                        // For a paid invoice the paid string gets the payment
                                        // date, or an empty string when there is none. Only the
                                        // text before the first space is made green and bold.
                                        // Example: for a result like "Paid X", stopIndex is 4, so
                                        // characters 0 to 3 are styled.
                                        final String D3Date = getString(R.string.invoices_basic_paid,
                                                payment.paymentDate != null ? dateFormat.format(payment.paymentDate) : "");
                                        final int stopIndex = D3Date.indexOf(" ");
                                        payAmount = new SpannableString(D3Date);
                                        // With no space in the text, indexOf returns -1 and the
                                        // text stays unstyled.
                                        if (stopIndex != -1)
                                        {
                                            payAmount.setSpan(new ForegroundColorSpan(
                                                                      getResources().getColor(R.color.invoice_green)), 0, stopIndex,
                                                              Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                            payAmount.setSpan(new StyleSpan(Typeface.BOLD), 0, stopIndex,
                                                              Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                        }
                                    }
                                }
                                else
                                {
                                    payAmount = null;
                                }
                                payAmountView.setText(payAmount);
                            }
                        }
                        else
                        {
                            invoiceRow = getActivity().getLayoutInflater().inflate(R.layout.list_item_invoice_payable, null);
                        }

                        // update main line
                        ViewTools.setTextById(invoiceRow, R.id.invoice_main_date, dateFormat.format(invoice.invoiceDate));

                        // Both the amount and its presentation come from isHighlighted(). A
                        // negative amount leaves the amount blank and the warning hidden. The
                        // warning shows only when isHighlighted() is true and the amount is zero
                        // or more.
                        if (invoice.getAmount(isHighlighted()) >= 0) // hide all amounts < 0
                        {
                            ViewTools.setTextById(invoiceRow, R.id.invoice_main_amount, invoice.getPresentation(isHighlighted()));
                            ViewTools.setVisibility(invoiceRow, R.id.invoice_warning, isHighlighted() ? View.VISIBLE : View.GONE);
                        }
                        else
                        {
                            ViewTools.setTextById(invoiceRow, R.id.invoice_main_amount, "");
                            ViewTools.setVisibility(invoiceRow, R.id.invoice_warning, View.GONE);
                        }

                        // update sub line
                        ViewTools.setTextById(invoiceRow, R.id.invoice_sub,
                                              getString(R.string.invoices_item_sub, invoice.number));
                        // The tag is how onClick tells an invoice row from other clicked views and
                        // finds the invoice to open.
                        invoiceRow.setTag(invoice);
                        invoiceRow.setOnClickListener(InvoicesFragment.this);

                        list.addView(invoiceRow);
                    }

                    // only show graphs when there's something to show
                    if (invoiceList.size() > 1)
                    {
                        // Reached only with two or more invoices. The graph gets the sorted list,
                        // so it shares the newest-first order of the rows.
                        final ViewGroup container = (ViewGroup) getView().findViewById(R.id.graph_container);
                        container.setVisibility(View.VISIBLE);
                        final InvoiceGraph graph = new InvoiceGraph(getActivity());
                        graph.setOnCircleClickListener(new InvoiceGraph.CircleClickListener()
                        {
                            @Override
                            public void onCircleClick(final InvoiceGraph.Circle circle)
                            {
                                openInvoicePdf(circle.invoice);
                            }
                        });
                        // The graph's VAT setting is the opposite of isHighlighted(), the same
                        // flag that chose the row amounts.
                        graph.setInclVAT(!isHighlighted());
                        graph.setInvoices(invoiceList);
                        // The old graph is removed before the new one is added, so a second load
                        // leaves only one graph.
                        container.removeAllViews();
                        container.addView(graph);

                        // With the "show last invoice" extra set to true, the PDF of the newest
                        // invoice (index 0 after sorting) opens at once. This check sits inside
                        // the two-or-more branch, so with a single invoice it is never reached.
                        if (getActivity().getIntent().getExtras() != null &&
                                getActivity().getIntent().getExtras().getBoolean("show last invoice"))
                        {
                            openInvoicePdf(invoiceList.get(0));
                        }
                    }
                }
                else
                {
                    // An empty list shows the empty placeholder instead of the list area.
                    ButterKnife.findById(invoicesViewGroup, R.id.invoices_empty).setVisibility(View.VISIBLE);
                    ButterKnife.findById(invoicesViewGroup, R.id.invoices_filled).setVisibility(View.GONE);
                }
            }
            else
            {
                ButterKnife.findById(getView(), R.id.invoices_empty).setVisibility(View.VISIBLE);
                ButterKnife.findById(getView(), R.id.invoices_filled).setVisibility(View.GONE);
            }
        }


        @Override
        public void onError(final Throwable throwable)
        {
            // Errors are not shown separately; they fall back to the same empty state as a null
            // result.
            onData(null);
        }
    };


    @Override
    public void onClick(final View view)
    {
        // A view tagged with an Invoice (an invoice row) opens that invoice's PDF and calls
        // showMessage with "factuur". Any other view is handled by its id.
        if (view.getTag() != null && view.getTag() instanceof Invoice)
        {
            openInvoicePdf((Invoice) view.getTag());
            showMessage("factuur");
        }
        else
        {
            switch (view.getId())
            {
                case R.id.invoices_btn_about_invoice:
                    // openPage is called with three labels, then delegate2 opens the FAQ URL from
                    // resources.
                    openPage("Overig", "Facturen", "Factuuruitleg");
                    delegate2.openUrl(getString(R.string.rel_url_faq_invoice));
                    break;
                default:
                    // The parent onClick in MainCompatFragment does nothing, so other ids are
                    // ignored here.
                    super.onClick(view);
            }
        }
    }


    /**
     * The progress dialog is shown before the task starts; InvoicePdfAsyncTask is given the
     * MainActivity and the invoice's url.
     */
    private void openInvoicePdf(final Invoice invoice)
    {
        Dialogs.showProgressDialog(getActivity(), getActivity().getLayoutInflater().inflate(R.layout.pb_roundcorner, null));
        new InvoicePdfAsyncTask((MainActivity) getActivity()).execute(invoice.url);
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // deleteFile removes "factuur.pdf" from the app's private files, if it exists, when the
        // view goes away.
        getActivity().deleteFile("factuur.pdf"); // make sure to clean up when fragment is closed
    }
}
