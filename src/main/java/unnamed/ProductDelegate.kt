package unnamed

/**
 * Single shared factory that binds ContractExpandItem rows to the item_contract_expand_button
 * layout.
 */
object ProductDelegate : BindingViewHolderFactory<ContractExpandItem, ItemContractExpandButtonBinding>(
    R.layout.item_contract_expand_button)
