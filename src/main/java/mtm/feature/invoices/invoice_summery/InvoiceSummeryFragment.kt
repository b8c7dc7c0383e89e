/*
 * Shows the summary of one invoice as a vertical list: the invoice number travels through the
 * fragment arguments into a view model built by a factory, and the view model's item stream fills
 * the list adapter. The view model is created in onCreateView only when a session exists, and
 * onResume checks that it was created before subscribing, so without a session the fragment shows
 * the no-session view and never subscribes.
 */
package mtm.feature.invoices.invoice_summery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.BindingItem
import unnamed.ResourceProvider
import unnamed.InvoiceSummeryBinding
import unnamed.InvoiceSummeryViewModel
import unnamed.InvoiceSummeryViewModelFactory
import unnamed.ItemAdapter
import unnamed.R
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy

class InvoiceSummeryFragment : BaseMainFragment<InvoiceSummeryBinding>() {
    companion object Factory {
        /**
         * Stores the invoice number under the same "invoice_no" key that onCreateView reads back.
         */
        fun newInstance(invoiceNumber: String): InvoiceSummeryFragment {
            return InvoiceSummeryFragment().apply {
                arguments = Bundle().apply {
                    putString("invoice_no", invoiceNumber)
                }
            }
        }
    }

    /**
     * Left unset when there is no session, which is why onResume checks isInitialized before use.
     */
    lateinit var viewModel: InvoiceSummeryViewModel
    private val itemAdapter = ItemAdapter<BindingItem<*, *>>()

    override val layoutId: Int get() {
        return R.layout.fragment_invoice_summery
    }

    override val screenName: String get() {
        return "factuuroverzicht"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        val session = services.session
        if (session == null) {
            return noSessionView(this.view)
        }

        // A missing argument falls back to an empty invoice number rather than failing.
        val invoiceNumber: String = arguments?.getString("invoice_no") ?: ""
        val repository: ResourceProvider = session.getInvoiceCapi().capiManager

        // With the fragment as owner, a later onCreateView for the same fragment gets the existing
        // view model, so the factory and its arguments are used only on first creation.
        viewModel = ViewModelProvider(
                this,
                InvoiceSummeryViewModelFactory(
                        invoiceNumber,
                        repository
                )
        ).get(InvoiceSummeryViewModel::class.java)

        binding.recyclerView.adapter = itemAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        return view
    }

    override fun onResume() {
        super.onResume()
        if (!::viewModel.isInitialized) {
            return
        }
        // Each emission replaces the adapter's whole item list; errors are ignored, so the list
        // keeps whatever items it last received.
        pauseDisposables += viewModel
                .observeItems()
                .subscribeBy(
                        onError = { },
                        onNext = {
                            itemAdapter.setItems(it)
                        }
                )
    }
}
