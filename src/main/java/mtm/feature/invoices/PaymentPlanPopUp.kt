/*
 * Shows a bottom sheet with a title label and a vertical list of prebuilt binding items, and tells
 * its Listener when it closes. setupDialog inflates the layout, binds the views, hands the items
 * to the adapter and makes the sheet's parent view transparent. Both the close button and onPause
 * go through dismissWithCallback, and the isClosed flag keeps them from notifying the listener
 * twice.
 */
package mtm.feature.invoices

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.AppBottomSheet
import unnamed.BindingItem
import androidx.core.content.ContextCompat
import unnamed.ItemAdapter
import unnamed.SubscriptionLabel

class PaymentPlanPopUp(val popUpTitle: SubscriptionLabel, val data: List<BindingItem<*, *>>,
                       private val listener: PaymentPlanPopUp.Listener) : AppBottomSheet() {

    val dismissListener = listener
    lateinit var notificationMainContainer: RecyclerView
    lateinit var title: TextView
    /**
     * Filled once in setupDialog from data, and not refreshed after that.
     */
    private val adapter: ItemAdapter<BindingItem<*, *>> = ItemAdapter()
    lateinit var closeButton: ImageView

    /**
     * Set before the listener call, so that the onPause which follows a button close neither
     * dismisses again nor notifies the listener a second time.
     */
    private var isClosed = false

    /**
     * The sheet closes and informs the listener whenever it pauses, unless its close button did so,
     * so it never stays open after the user leaves. Allowing state loss lets it close even after
     * the state has been saved.
     */
    override fun onPause() {
        super.onPause()
        if (!isClosed) {
            dismissWithCallback()
        }
    }

    private fun dismissWithCallback() {
        isClosed = true
        dismissListener.onDismissed()
        dismissAllowingStateLoss()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = View.inflate(context, R.layout.payment_plan_popup_view, null)
        dialog.setContentView(contentView)
        notificationMainContainer = contentView.findViewById(R.id.notificationView)
        closeButton = contentView.findViewById(R.id.close)
        title = contentView.findViewById(R.id.txt_title)

        notificationMainContainer.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        notificationMainContainer.adapter = adapter

        context?.let {
            val parent = contentView.parent as View
            parent.setBackgroundColor(ContextCompat.getColor(it, android.R.color.transparent))
        }

        title.text = popUpTitle.label(context)

        adapter.setItems(data)

        closeButton.setOnClickListener {
            dismissWithCallback()
        }
    }

    interface Listener {
        fun onDismissed()
    }
}
