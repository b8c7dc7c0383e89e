package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The look of the account list of the login screen, handed to [AccountSwitchScreen] as its modifier. */
object AccountListStyle {
    fun standard(): Modifier = Modifier
}

/**
 * The account list of the login screen: each saved account with its name ([selectAccount] signs in
 * with it), and below the list the button [permanentAccounts] that adds an account.
 */
@Composable
fun AccountSwitchScreen(
    selectAccount: (UserAccount) -> Unit,
    observeAccounts: List<UserAccount>,
    permanentAccounts: String,
    onSelectPermanentAccount: () -> Unit,
    style: Modifier = AccountListStyle.standard(),
) {
    AccountSwitchScreen(
        modifier = style,
        usersList = observeAccounts,
        bottomActionLabel = permanentAccounts,
        onSelectedAccount = selectAccount,
        onBottomActionClick = onSelectPermanentAccount,
    ) { _, user ->
        AccountItem(initials = "", userName = user.getFormattedName(), onClick = { selectAccount(user) })
    }
}
