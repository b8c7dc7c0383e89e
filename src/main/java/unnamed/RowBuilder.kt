package unnamed

/**
 * The summary rows of a subscription change's confirmation: one row per changed group, with the
 * group's name and the product chosen in it (the current one when no new product was chosen).
 */
object RowBuilder {

    fun build(selection: SubscriptionConfirmation.UserSelection, exVat: Boolean): List<BaseItem<*, *>> {
        val rows = selection.productList.mapNotNull { product ->
            val value = product.newProductNamePresentation ?: product.oldProductNamePresentation
            value?.let { product.groupNamePresentation to it }
        }
        return rows.mapIndexed { index, (title, value) ->
            KeyValueRow(title, value, ListItemPosition.of(index, rows.lastIndex))
        }
    }
}
