package unnamed

/**
 * Formats the name an account is shown under (account list, app bar title).
 */
object UserAccountFormatter {
    fun format(account: UserAccount): String = account.getDisplayName()
}
