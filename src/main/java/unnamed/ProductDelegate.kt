package unnamed

/**
 * Single shared factory that binds ContractExpandItem rows to the item_contract_expand_button
 * layout.
 */
object ProductDelegate : ItemFactory3<ContractExpandItem, ItemContractExpandButtonBinding>(
    R.layout.item_contract_expand_button)
