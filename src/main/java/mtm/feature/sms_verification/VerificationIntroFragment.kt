/*
 * Shows the SMS verification intro screen. It displays a formatted description and the user's
 * selected number in national format, and on Continue asks the host activity to show the code
 * screen. A page view is tracked on every resume.
 */
package mtm.feature.sms_verification

import unnamed.DI
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import unnamed.ErrorResult
import unnamed.FragmentVerificationIntroBinding
import unnamed.LocaleManager
import unnamed.PhoneNumber
import unnamed.Strings
import unnamed.TextFormatter
import unnamed.VerificationIds

class VerificationIntroFragment : BaseFragment<VerificationCodeActivity, FragmentVerificationIntroBinding>() {

    private val logger = DI.injector().createPageLogger(VerificationIntroFragment::class.java)

    override val screenName: String
        get() = "sms_verification_intro"

    override val layoutId: Int
        get() = VerificationIds.fragment_verification_intro

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        // If the session, user or selected number is missing, the field falls back to an empty
        // string. Otherwise the number is parsed and formatted nationally.
        val msisdn =
            LocaleManager.model.session?.user?.selectedMsisdnOrNull?.let { PhoneNumber.parse(it) }
                ?.format(PhoneNumber.NumberFormat.NATIONAL) ?: ""
        TextFormatter.setFormattedText(
            binding().descriptionView,
            ErrorResult(Strings.verification_intro_description)
        )
        binding().phoneNumberView.text = msisdn

        // Navigation is left to the host activity rather than done here.
        binding().continueButton.setOnClickListener { host.showCodeFragment() }

        return v
    }

    override fun onResume() {
        super.onResume()
        logger.trackPageView()
    }

    companion object {
        fun newInstance(): VerificationIntroFragment {
            return VerificationIntroFragment()
        }
    }
}
