package unnamed

/**
 * The factory of the abroad screen's rate rows (a label with its rate), shared by every row.
 */
object AbroadRatesItemFactory : BindingViewHolderFactory<AbroadRates, ItemAbroadRateInfoBinding>(
    { inflater, parent, attach ->
        ItemAbroadRateInfoBinding(null, inflater.inflate(R.layout.item_abroad_rate_info, parent, attach))
    }
)
