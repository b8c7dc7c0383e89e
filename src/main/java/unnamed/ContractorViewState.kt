package unnamed

/** What the contract holder screen lists: the greeting title and the contract holder's details. */
data class ContractorViewState(val items: List<BindingItem<*, *>>)
