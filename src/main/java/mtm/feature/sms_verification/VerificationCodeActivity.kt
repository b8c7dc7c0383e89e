/*
 * Hosts the SMS verification flow. It reads the verification scenario from the starting intent,
 * shows either the intro or the code fragment in one container, and answers the fragments through
 * its VerificationView methods. The result starts as cancelled and changes only through
 * finishWithResult or an unverified outcome. A verified outcome clears the data store and opens
 * the login page instead.
 */
package mtm.feature.sms_verification

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import unnamed.ActivityVerificationCodeBinding
import unnamed.BaseBindingActivity
import unnamed.IntentFactory
import io.reactivex.rxjava3.functions.Consumer
import unnamed.ServiceLocator
import unnamed.StatusBarHelper
import unnamed.VerificationIds
import unnamed.VerificationScenario
import unnamed.VerificationView
import unnamed.WebPageRequest
import unnamed.buildOAuthUrl
import unnamed.CapiClientFactory
import unnamed.LocalizedStrings
import unnamed.VerificationRepository

class VerificationCodeActivity : BaseBindingActivity<ActivityVerificationCodeBinding>(), VerificationView {
    /**
     * This is read on first access rather than at construction, because an activity's intent is
     * only set once the activity is attached. The !! throws if the activity was started without
     * the verification_scenario extra.
     */
    private val scenario: Lazy<VerificationScenario> = lazy {
        if (Build.VERSION.SDK_INT >= 33)
            intent.getParcelableExtra("verification_scenario", VerificationScenario::class.java)!! else
            intent.getParcelableExtra<VerificationScenario>("verification_scenario")!!
    }

    /**
     * The SMS verification calls of the code step. They go through a client without a token, as the
     * check itself signs in anew; a change of the line's products goes through the session's client.
     */
    val verificationRepository: VerificationRepository by lazy {
        val config = LocalizedStrings.create(applicationContext)
        VerificationRepository(
            CapiClientFactory.createClient(
                applicationContext, config.capiEndpoint(0), config.capiClientId(), config.capiClientSecret(),
                null, model.isCapiDisabled
            ).capiCache,
            config.capiClientId(),
            scenario.value,
            model.session?.capi?.capiCache
        )
    }

    /** Blocks the screen behind the loader while block is true (while the verified account closes it). */
    fun blockLoader(block: Boolean) = setLoading(block)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set first so that leaving by back or the close button reports a cancel to the
        // caller.
        setResult(RESULT_CANCELED)
        StatusBarHelper.setTransparentStatusBar(this)

        binding().closeButton.setOnClickListener(View.OnClickListener { onCloseClicked(it) })

        // On recreation the fragment manager restores the current fragment itself, and showing one
        // again would replace it and restart the step.
        if (savedInstanceState == null) {
            if (scenario.value.requiresIntro()) showIntroFragment() else showCodeFragment()
        }
    }

    private fun onCloseClicked(view: View) {
        onBackPressed()
    }

    override fun getScenario() = scenario.value

    override fun onVerified(verified: Boolean) {
        if (verified) {
            ServiceLocator.getInstance().getDataStore().clear()
            // The data store is cleared before the login page is requested. finishAffinity then
            // closes this activity together with the ones below it in the task.
            openWebPage(WebPageRequest(buildOAuthUrl(getContext()), false, false, true, true, reloadAfterLogin = true))
            finishAffinity()
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Only a true value acts, and false leaves the screen as it is.
     */
    override fun blockedCallback() = Consumer<Boolean> {
        if (it) {
            trackScreen(false, "geblokkeerd")
            startActivity(IntentFactory.createBlockedIntent(this, true))
            finish()
        }
    }

    override fun getContext(): Context {
        return this
    }

    override fun finishWithResult(code: Int) {
        setResult(code)
        finish()
    }

    override val contentLayoutId = VerificationIds.activityVerificationCode

    fun showCodeFragment() = showFragment(VerificationCodeFragment.newInstance())

    fun showIntroFragment() = showFragment(VerificationIntroFragment.newInstance())

    fun showFragment(fragment: BaseFragment<*, *>) {
        val fragmentManager = getSupportFragmentManager()

        trackScreen(false, fragment.screenName)

        val transaction = fragmentManager.beginTransaction()
        // The fragment's screen name serves as both the tracked name and the transaction tag.
        transaction.replace(R.id.container, fragment, fragment.screenName)
        transaction.commit()
    }
}
