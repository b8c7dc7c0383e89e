package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import mtm.feature.subscription.SubscriptionFeature

/** Whether the prices a list shows are without VAT, and the note that tells so. */
data class PriceInfo(val exVat: Boolean, val note: TextResolver)

/** The subscription screen's parts: the list spacing, the VAT notes of its prices and the payment error dialog. */
class SubscriptionFeatureImpl : SubscriptionFeature {

    override fun getItemDecoration(): RecyclerView.ItemDecoration? = SubscriptionListBuilderFactory.create().getItemDecoration()

    override fun getPriceInfoExVat(exVat: Boolean): PriceInfo =
        PriceInfo(exVat, StringResource(if (exVat) R.string.ex_vat_note else R.string.inc_vat_note))

    /** A consumer's postpaid line is always priced with VAT; other lines as [exVat] says. */
    override fun getPriceInfo(exVat: Boolean, isConsumerPostpaid: Boolean): PriceInfo {
        val withoutVat = exVat && !isConsumerPostpaid
        return PriceInfo(withoutVat, StringResource(if (withoutVat) R.string.price_ex_vat else R.string.price_inc_vat))
    }

    /** The handset payment could not be started. */
    override fun showDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(CommonStrings.payment_error_title)
            .setMessage(CommonStrings.payment_error_message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.cancel() }
            .show()
    }
}
