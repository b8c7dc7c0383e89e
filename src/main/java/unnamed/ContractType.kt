package unnamed

/**
 * The name the account, line and menu code use for [AccountType]: the same six contract kinds
 * (UserDaoImpl stores exactly these names, and CapiSession copies a linked subscription's
 * AccountType into a line's contractType).
 */
typealias ContractType = AccountType
