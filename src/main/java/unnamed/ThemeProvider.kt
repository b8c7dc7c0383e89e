package unnamed

import android.widget.TextView

/** Gives the texts of the account sign-up screens. */
object ThemeProvider {
    private val texts = SignUpTexts()

    fun texts(): SignUpTexts = texts
}

/** The titles of the account sign-up steps. */
class SignUpTexts {
    fun createAccountEmailTitle(): TextResolver = StringResource(R.string.create_account_email_title)

    fun createAccountPasswordTitle(): TextResolver = StringResource(R.string.create_account_password_title)
}

/** Shows the text in this view's context, or hides the view when there is none. */
fun TextView.setTextOrHide(text: TextResolver?) {
    val value = text?.label(context)
    this.text = value
    showIf(!value.isNullOrEmpty())
}
