/*
 * Shows the welcome screen of the authentication flow, drawn with Compose inside the fragment's
 * layout, and offers two choices: sign in or create an account. Sign-in records CheckAccountStep
 * and asks the host to open a web page built from the OAuth URL. Account creation moves to the
 * email step. On each resume the page view is logged. A SIM warning dialog is also shown when the
 * device meets all of the SIM conditions, but only while a stored preference flag says it has not
 * been shown yet.
 */
package mtm.feature.authentication.fragment

import unnamed.DI
import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.res.stringResource
import java.util.TimeZone
import mtm.feature.authentication.AuthStep
import mtm.feature.authentication.R
import mtm.feature.authentication.databinding.CheckAccountBinding
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.WebPageRequest
import unnamed.StringResource
import unnamed.AuthenticationTemplate
import unnamed.WelcomeToApp
import unnamed.buildOAuthUrl
import unnamed.isAppLanguageMissingFromSystem

internal class CheckAccountFragment : AbstractAuthenticationFragment<CheckAccountBinding>() {
    private val logger = DI.injector().createPageLogger(CheckAccountFragment::class.java)
    override val layoutId: Int = R.layout.fragment_check_account
    override val template: AuthenticationTemplate = AuthenticationTemplate.TRANSPARENT_NO_BACK_BUTTON
    override val screenName = "sim_authenticatie"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The Compose content is attached only when the base class returns a view, and binding()
        // is read only after super.onCreateView has run.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding().compose.setContent {
                WelcomeToApp(
                    title = stringResource(R.string.authentication_title),
                    subtitle = stringResource(R.string.authentication_subtitle),
                    primaryButtonText = stringResource(R.string.authentication_signIn_title),
                    secondaryButtonText = stringResource(R.string.authentication_create_account_title),
                    onPrimaryClick = {
                        openStep(AuthStep.CheckAccountStep)
                        host.openWebPage(
                            // openInApp false: the sign-in page opens in the browser.
                            WebPageRequest(
                                buildOAuthUrl(context), false, false, true, true
                            )
                        )
                    },
                    onSecondaryClick = {
                        openStep(AuthStep.CreateAccountEmailStep)
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        logger.trackPageView()

        // The flag is set right after the dialog is shown, so later resumes skip the warning for
        // as long as the preference keeps its value.
        if (isSimEligible(context) && !DI.injector().preferenceHelper().isSimWarningShown()) {
            showErrorDialog()
            DI.injector().preferenceHelper().setSimWarningShown(true)
        }
    }

    /**
     * Returns true only when all four checks pass: the app language is missing from the system,
     * the default time zone id is not Europe/Amsterdam, a SIM operator code is present, and that
     * code differs from each of the three listed values. A null context or a missing
     * TelephonyManager gives a null operator, so the result is false.
     */
    private fun isSimEligible(context: Context?): Boolean {
        val mTelephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val mNetworkOperator = mTelephonyManager?.simOperator

        return isAppLanguageMissingFromSystem() &&
            TimeZone.getDefault().id != "Europe/Amsterdam" &&
            !mNetworkOperator.isNullOrEmpty() && // SIM inserted
            (mNetworkOperator != "20416" && mNetworkOperator != "20420" && mNetworkOperator != "20402")
    }

    private fun showErrorDialog() {
        // With no context nothing is shown. The single OK button has an empty handler, so it only
        // dismisses the dialog.
        context?.let {
            DialogBuilder(
                null,
                StringResource(R.string.sim_check_dialog_title),
                StringResource(R.string.sim_check_dialog_message),
                DialogButton(
                    StringResource(R.string.common_ok),
                    onClick = { }
                )
            ).show(it)
        }
    }

    companion object
}
