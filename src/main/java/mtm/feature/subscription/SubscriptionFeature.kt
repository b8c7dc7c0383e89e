/*
 * Declares the subscription screen's pluggable parts: an optional list decoration, price info
 * chosen by VAT and consumer-postpaid flags, and a dialog. The companion factory returns a
 * SubscriptionFeatureImpl.
 */
package mtm.feature.subscription

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import unnamed.PriceInfo
import unnamed.SubscriptionFeatureImpl

interface SubscriptionFeature {
    companion object Factory {
        fun create(): SubscriptionFeature = SubscriptionFeatureImpl()
    }

    fun getItemDecoration(): RecyclerView.ItemDecoration?
    fun getPriceInfoExVat(exVat: Boolean): PriceInfo
    fun getPriceInfo(exVat: Boolean, isConsumerPostpaid: Boolean): PriceInfo

    fun showDialog(context: Context)
}
