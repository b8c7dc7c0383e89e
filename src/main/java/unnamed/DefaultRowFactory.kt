/*
 * Turns the buy sheet's texts into ProductDetails rows, each made by a fresh builder that fills
 * the title, subtitle and price slots. The row kinds differ only in which text goes into which
 * slot; bindSheet works on the given binding alone and builds no row.
 */
package unnamed

import android.content.Context
import android.view.View
import nl.elmeno.tmobile.my.fragment.main.buy.template.RowFactory

/**
 * The buy sheet's rows: each row is the product details of its title, subtitle and price. The
 * sheet shows the product name as its title; its close view takes the given listener.
 */
class DefaultRowFactory : RowFactory {

    override fun bindSheet(binding: BuySheetBinding, productName: String, closeListener: View.OnClickListener) {
        binding.title.text = productName
        binding.closeButton.setOnClickListener(closeListener)
    }

    /**
     * No title is set here, so this row carries only a subtitle and a price.
     */
    override fun buildBottomRow(context: Context, bottomRowSubtitle: String?, formattedPrice: String): ProductDetails =
        ProductDetails.ProductDetailsBuilder()
            .withSubtitle(bottomRowSubtitle)
            .withPrice(formattedPrice)
            .build()

    override fun buildPriceRow(context: Context, productName: String?, topRowSubtitle: String?, price: String?): ProductDetails =
        ProductDetails.ProductDetailsBuilder()
            .withTitle(productName)
            .withSubtitle(topRowSubtitle)
            .withPrice(price)
            .build()

    /**
     * The validity text goes into the price slot, so it shows where the other rows show a price.
     */
    override fun buildValidityRow(context: Context, productName: String?, topRowSubtitle: String?, validity: String): ProductDetails =
        ProductDetails.ProductDetailsBuilder()
            .withTitle(productName)
            .withSubtitle(topRowSubtitle)
            .withPrice(validity)
            .build()

    /**
     * A non-empty description takes the subtitle slot over bottomRowSubtitle; an empty description
     * ("") leaves bottomRowSubtitle as the subtitle.
     */
    override fun buildTitledRow(
        context: Context,
        title: String?,
        bottomRowSubtitle: String,
        formattedPrice: String?,
        description: String,
    ): ProductDetails =
        ProductDetails.ProductDetailsBuilder()
            .withTitle(title)
            .withSubtitle(if (description.isEmpty()) bottomRowSubtitle else description)
            .withPrice(formattedPrice)
            .build()
}
