/*
 * Declares how the purchase sheet's content is produced. bindSheet attaches the product name and a
 * background click listener to a BuySheetBinding, and the build methods turn strings into
 * ProductDetails rows. BottomSheetBuyTemplate calls bindSheet first, then the four builders,
 * setting each result on its binding.
 */
package nl.elmeno.tmobile.my.fragment.main.buy.template

import android.content.Context
import android.view.View
import unnamed.BuySheetBinding
import unnamed.DefaultRowFactory
import unnamed.ProductDetails

interface RowFactory {

    fun bindSheet(binding: BuySheetBinding, productName: String, closeListener: View.OnClickListener)

    fun buildBottomRow(context: Context, bottomRowSubtitle: String?, formattedPrice: String): ProductDetails

    fun buildPriceRow(
        context: Context,
        productName: String?,
        topRowSubtitle: String?,
        price: String?,
    ): ProductDetails

    fun buildValidityRow(
        context: Context,
        productName: String?,
        topRowSubtitle: String?,
        validity: String,
    ): ProductDetails

    fun buildTitledRow(
        context: Context,
        title: String?,
        bottomRowSubtitle: String,
        formattedPrice: String?,
        description: String,
    ): ProductDetails

    companion object Companion {
        /**
         * Returns a new DefaultRowFactory on each call.
         */
        fun createRowFactory(): RowFactory {
            return DefaultRowFactory()
        }
    }
}
