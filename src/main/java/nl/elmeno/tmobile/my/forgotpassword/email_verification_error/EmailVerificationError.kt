/*
 * Shows the error screen for a failed email verification, drawn with Compose inside the fragment's
 * layout. onCreateView lets the base class create the view, then prepareView puts the Compose
 * content into binding.composeView. The content is a title, a warning callout, a retry button that
 * sends the host navigator to the email page, and an outlined back button that uses the activity's
 * back handling. A page view is logged on every resume.
 */
package nl.elmeno.tmobile.my.forgotpassword.email_verification_error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordActivity
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import unnamed.DI
import unnamed.AppButtonProperties
import unnamed.AppTheme
import unnamed.ButtonComponent
import unnamed.AppTypography
import unnamed.CallOutIcon
import unnamed.CallOutItem
import unnamed.ComponentCallout
import unnamed.Dimens
import unnamed.EmailVerificationErrorBinding
import unnamed.LocalAppColors
import unnamed.Page
import unnamed.ResourceTextResolver
import unnamed.buttonTextStyle

class EmailVerificationError : BaseFragment<ForgotPasswordActivity, EmailVerificationErrorBinding>() {

    /**
     * Made once for each fragment instance and used only in onResume, so every resume logs a new
     * page view.
     */
    private val tracker = DI.injector().createPageLogger(EmailVerificationError::class.java)


    /**
     * The layout must contain composeView, because prepareView reaches it through binding.
     */
    override val layoutId: Int
        get() = R.layout.fragment_email_verification_error

    override val screenName: String
        get() = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // prepareView reads binding, so it runs after super.onCreateView, and only when that
        // returns a non-null view; on null the Compose content is never set.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            prepareView()
        }
    }


    override fun onResume() {
        super.onResume()
        // This runs on every resume, for example after coming back from the email page, so one
        // visit can log more than one page view.
        tracker.trackPageView()
    }

    /**
     * setContent on a ComposeView replaces any earlier content, so another call rebuilds the
     * screen and does not add a second copy.
     */
    fun prepareView() {
        binding.composeView.apply {
            setContent {
                AppTheme {
                    // The padding comes before verticalScroll, so the side and top padding stay
                    // fixed outside the scrolling area. There is no bottom padding, so the last
                    // button can scroll to the screen's edge. Scrolling lets the callout and
                    // buttons fit on short screens.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .padding(
                                start = Dimens.screenPadding,
                                top = Dimens.topPadding,
                                end = Dimens.screenPadding
                            )
                            .verticalScroll(rememberScrollState(), enabled = true),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // getString uses the fragment's resources when the composition runs, so
                        // the fragment must still be attached at that point.
                        Text(
                            text = getString(R.string.errorVerifyMailTitle),
                            modifier = Modifier,
                            style = AppTypography.typeScale.headlineLarge.copy(color = AppTheme.colors.textPrimary)
                        )
                        // The background comes from LocalAppColors, while the title and text
                        // colours come from AppTheme. A colour change may need both.
                        ComponentCallout(
                            CallOutItem(
                                modifier = Modifier.padding(
                                    start = Dimens.calloutPadding,
                                    end = Dimens.calloutPadding
                                ),
                                title = ResourceTextResolver(R.string.errorVerifyMailCalloutTitle),
                                message = ResourceTextResolver(R.string.errorVerifyMailDescription),
                                leadingIcon = CallOutIcon(R.drawable.ic_callout_warning, AppTheme.colors.primary),
                                backgroundColor = LocalAppColors.current.cardBackground,
                                titleColor = AppTheme.colors.textPrimary,
                                messageColor = AppTheme.colors.textPrimary
                            )
                        )
                        // Separates the callout from the buttons. The gap between the two buttons
                        // below uses screenPadding instead.
                        Spacer(modifier = Modifier.fillMaxWidth().height(Dimens.sectionSpacing))
                        // Retry goes back to the page that sends the verification email.
                        ButtonComponent(
                            buttonProp = AppButtonProperties(
                                buttonText = getString(R.string.generalRetry),
                                icon = R.drawable.resend,
                                textStyle = buttonTextStyle(),
                                isShowBorder = false,
                                modifier = Modifier.height(Dimens.buttonHeight)
                                    .defaultMinSize(minWidth = Dimens.buttonMinWidth),
                                isEnabled = true,
                                buttonBackground = LocalAppColors.current.buttonBackground
                            ),
                            onClick = {
                                host.navigator.showPage(Page.Email())
                            })

                        Spacer(modifier = Modifier.fillMaxWidth().height(Dimens.screenPadding))
                        // This is the outlined variant: the background is transparent and the
                        // border uses the retry button's fill colour, so both buttons follow one
                        // colour value. activity?. makes a click after the fragment has detached
                        // do nothing.
                        ButtonComponent(
                            buttonProp = AppButtonProperties(
                                buttonText = getString(R.string.generalBack),
                                textStyle = buttonTextStyle(),
                                isShowBorder = true,
                                modifier = Modifier.height(Dimens.buttonHeight)
                                    .defaultMinSize(minWidth = Dimens.buttonMinWidth),
                                isEnabled = true,
                                buttonBackground = Color.Transparent,
                                buttonOutLineColor = LocalAppColors.current.buttonBackground
                            ),
                            onClick = {
                                activity?.onBackPressed()
                            }
                        )
                    }
                }
            }
        }
    }

}
