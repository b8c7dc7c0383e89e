/*
 * Fills the login screen's views from resource ids and text: one helper builds a title tinted with
 * the primary color, the other sets the hint, button text, both inputs and the help text on a
 * LoginBinding.
 */
package unnamed

import android.content.Context
import android.text.style.ForegroundColorSpan

object LoginViewBinder  {

    fun buildTitleMarkup (context: Context,title:Int): CharSequence {
        val color =  ColorCompat.getColor(
            context.resources,
            ColorIds.PRIMARY_DRAWABLE, context.theme
        )
        val totalTitle = MarkupUtils.addMarkup(context,
            title,
            StyleIds.APPEARANCE,
            ForegroundColorSpan(color)
        )
         return totalTitle
    }

    fun bindLoginFields(vs: LoginBinding,
                        username: CharSequence,
                        password: CharSequence,
                        helpTxt:Int,
                        loginButtonText:Int,
                        userNameHintText:Int){
        // String ids are resolved with the root view's context, while helpTxt goes through
        // Labels.resolve instead.
        val context = vs.root.context
        val buttonText = context.getString(loginButtonText)
        val usernameHint = context.getString(userNameHintText)
        vs.userNameInput.hint = usernameHint
        vs.loginButton.text = buttonText
        vs.userNameInput.input = username
        vs.passwordInput.input = password
        vs.helpText.text = Labels.resolve(helpTxt)
    }

}
