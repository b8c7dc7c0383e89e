/*
 * Debug screen. The login button trims the entered token, picks an environment and a production
 * flag from two radio groups, and starts a login activity through IntentFactory; if the token is
 * missing or blank, it shows an error on the token field instead. refreshDebugInfo fills infoText
 * with the current time, app name, push registration id and session token name; it runs on every
 * resume and from the refresh button. sendDebugEmail shares whatever infoText currently shows
 * through a chooser.
 */
package nl.elmeno.tmobile.my.fragment.main.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Date
import mtm.lib.ui.inputfield.BoxInputField
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.DI
import unnamed.FragmentDebugBinding
import unnamed.IdRes
import unnamed.IntentFactory
import unnamed.LayoutIds
import unnamed.LocaleManager
import unnamed.Strings

class DebugFragment : BaseMainFragment<FragmentDebugBinding>() {
    override val layoutId: Int get() {
        return LayoutIds.fragmentDebug
    }

    override val screenName: String get() {
        return ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)

        binding.loginButton.setOnClickListener { v ->
            val field: BoxInputField = binding.tokenInput
            var token: String? = null
            // Clears any earlier error before the new input is checked.
            field.setError(null)


            val enteredToken = binding.tokenInput.input

            if (enteredToken != null) {
                // Trim leading and trailing whitespace from the entered token.
                val content = enteredToken.toString()
                var startIndex = 0
                var endIndex = content.length -1
                var startFound = false

                // The scan moves startIndex forward to the first non-whitespace character, then
                // moves endIndex back to the last one. For example, "  ab " gives startIndex 2 and
                // endIndex 3, so the token is "ab".
                while (startIndex <= endIndex) {
                    val index = if (!startFound) startIndex else endIndex
                    // Any character at or below the space character, control characters included,
                    // counts as whitespace.
                    val match = content.get(index) <= ' '

                    if (!startFound) {
                        if (!match) {
                            startFound = true
                        } else {
                            startIndex++
                        }
                    } else {
                        if (!match) {
                            break
                        }
                        endIndex--
                    }
                }


                // For all-whitespace input, startIndex runs past endIndex, leaving an empty token
                // that the blank check below rejects. Empty input skips the loop and also yields
                // an empty token.
                token = content.substring(startIndex, endIndex + 1)
            }

            val selectedId = binding.environmentGroup.getCheckedRadioButtonId()

            // If neither of the two radios is checked, including no selection at all, the value
            // stays "bearer".
            var env = "bearer"

            if (selectedId == IdRes.radioLive) {
                env = "live"
            } else if (selectedId == IdRes.radioAgile) {
                env = "agile"
            }

            if (token != null && !token.isBlank()) {
                // Production unless the test option is checked, so no selection counts as
                // production.
                val prod = binding.modeGroup.getCheckedRadioButtonId() != IdRes.radioTest

                val activity: Context? = this.getActivity()
                // Nothing is started once the fragment is no longer attached to an activity.
                if (activity != null) {
                    activity.startActivity(IntentFactory.createLoginTokenIntent(activity, token, env, prod))
                }
            } else {
                binding.tokenInput.setError("Enter a valid capi token")
            }
        }

        binding.emailButton.setOnClickListener { v -> this.sendDebugEmail() }
        binding.refreshButton.setOnClickListener { v -> this.refreshDebugInfo() }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on each resume keeps the shown time and token current whenever the screen
        // comes back.
        this.refreshDebugInfo()
    }

    fun refreshDebugInfo() {
        val now: java.util.Date = Date()
        val dateFormat: java.text.DateFormat = LocaleManager.longDate()
        // Missing pieces get a placeholder: no context gives the app-name placeholder, and no
        // session, user or token gives the no-session text.
        val info: String =
            "\n            Current/Last update: ${dateFormat.format(now)}\n            ${this.getContext()?.getString(
                Strings.appName) ?: "[App name missing]"} 8.4.1 (850873)\n            \n            FCM token: ${DI.injector().preferenceHelper().pushRegistrationId}\n            \n            CAPI token: ${LocaleManager.model.session?.user?.capiToken?.name ?: "[No current Session]"}\n        "
        // trimIndent removes the common indentation and the blank first and last lines of the
        // template.
        val text: CharSequence = info.trimIndent()
        binding.infoText.setText(text)
    }

    fun sendDebugEmail() {
        // Inside apply, this is the Intent being built, so createChooser wraps it, while
        // startActivity resolves to the fragment's method.
        Intent("android.intent.action.SEND").apply {
            setType("plain/text")
            putExtra("android.intent.extra.EMAIL", arrayOf<String>("debug@support.example"))
            putExtra("android.intent.extra.SUBJECT", "Sending you in-app e-mail for debugging...")
            // The mail body is the text currently on screen, so it reflects the last refresh
            // rather than the moment of sending.
            putExtra("android.intent.extra.TEXT", binding.infoText.getText().toString())
            startActivity(Intent.createChooser(this, "Send mail..."))
        }
    }
}
