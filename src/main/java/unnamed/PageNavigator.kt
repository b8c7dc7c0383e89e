/*
 * Shows the pages of the Forgot Password flow on top of a PageHost. PageNavigator forwards every
 * PageHost call to its delegate and adds showPage. showPage turns each Page variant into a
 * fragment shown with the page as its tag. The Success page first clears the back stack. Login and
 * Close leave the flow instead: Login either starts a login intent built from the current session
 * or finishes the host, and Close always finishes it.
 */
package unnamed

import android.content.Intent
import nl.elmeno.tmobile.my.forgotpassword.email.EmailFragment
import nl.elmeno.tmobile.my.forgotpassword.email_verification_error.EmailVerificationError
import nl.elmeno.tmobile.my.forgotpassword.emailsent.EmailSentFragment
import nl.elmeno.tmobile.my.forgotpassword.msisdn.MsisdnFragment
import nl.elmeno.tmobile.my.forgotpassword.password.PasswordFragment
import nl.elmeno.tmobile.my.forgotpassword.success.SuccessPageFragment
import nl.elmeno.tmobile.my.forgotpassword.verificationcode.ConfirmationCodeFragment
import nl.elmeno.tmobile.my.forgotpassword.verificationmethod.VerificationMethodChoiceFragment
import nl.elmeno.tmobile.my.fragment.base.BaseFragment

/**
 * The activity that shows the pages of the Forgot Password flow (not the app's [Navigator]).
 */
interface PageHost {
    /**
     * The Page value itself serves as the fragment's tag, so each page kind identifies its
     * fragment.
     */
    fun showFragment(fragment: BaseFragment<*, *>, tag: Page, imeShown: Boolean)
    fun clearBackStack()
    /**
     * finishingCaller defaults to false, so by default the caller stays open after starting the
     * intent.
     */
    fun startActivity(intent: Intent, finishingCaller: Boolean = false)
    fun finish()
}

/**
 * PageHost that also knows how to show the pages of the Forgot Password flow;
 * everything else is passed on to the delegate.
 */
class PageNavigator(
    private val delegate: PageHost
) : PageHost by delegate {

    /**
     * Copies the fields each fragment needs out of the Page. Every variant except Login and Close
     * shows a fragment.
     */
    fun showPage(page: Page, imeShown: Boolean = true) {
        when (page) {
            is Page.Email ->
                showFragment(EmailFragment.newInstance(page.email, page.msisdn), page, imeShown)
            is Page.EmailSent ->
                showFragment(EmailSentFragment.newInstance(page.email, page.src), page, imeShown)
            is Page.Msisdn ->
                showFragment(MsisdnFragment.create(page.email, page.inputSource), page, imeShown)
            is Page.EmailVerificationError -> showFragment(EmailVerificationError(), page, imeShown)
            is Page.VerificationMethod ->
                showFragment(VerificationMethodChoiceFragment.newInstance(page.msisdn), page, imeShown)
            is Page.ConfirmationCode ->
                showFragment(ConfirmationCodeFragment.newInstance(), page, imeShown)
            is Page.Password ->
                showFragment(PasswordFragment.create(page.session, page.email), page, imeShown)
            is Page.Success -> {
                // Clearing first means Back from the success page cannot return to earlier steps
                // of the flow.
                clearBackStack()
                // imeShown is forced to false here, whatever the caller passed.
                showFragment(SuccessPageFragment.newInstance(), page, imeShown = false)
            }
            is Page.Login -> {
                // The token-expired login intent needs the session's user name and selected
                // number, so a session is required.
                val session = LocaleManager.model.session
                if (session != null) {
                    // finishingCaller is left at false, so this host is not asked to finish when
                    // login starts.
                    startActivity(IntentFactory.createTokenExpiredAuthIntent(DI.injector().getContext(), session.user.userName, session.user.selectedMsisdnOrNull))
                } else {
                    // Without a session no login screen opens; the event is only logged, and the
                    // host then finishes.
                    CrashlyticsLogger.debug("Forgot Password", "Would have started LoginActivity for user added without Session")
                    finish()
                }
            }
            is Page.Close -> finish()
        }
    }
}
