/*
 * Hosts the forgot-password flow: it turns intent extras into ScreenArgs, builds
 * ForgotPasswordViewModel from them, and shows the view model's pages as fragments stacked in one
 * container. The intent's "token_expired" extra is shared state. It is read when the view model is
 * built, dropped when a NewToken effect names the same user, and otherwise passed to the model
 * once the activity finishes. The view model is created lazily, so its first access in onCreate
 * also creates configHelper and sessionProvider.
 */
package nl.elmeno.tmobile.my.forgotpassword.feature

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import nl.elmeno.tmobile.my.R
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import nl.elmeno.tmobile.my.view.NotificationView
import unnamed.BaseActivity
import unnamed.ConfigHelper
import io.reactivex.rxjava3.functions.Consumer
import unnamed.CrashlyticsLogger
import unnamed.ActivityForgotPasswordBindingBase
import unnamed.IconHost
import unnamed.IntentFactory
import unnamed.NotificationHost
import unnamed.Page
import unnamed.PageHost
import unnamed.PageNavigator
import unnamed.PhoneNumber
import unnamed.ScreenArgs
import unnamed.WebPageRequest

import unnamed.buildOAuthUrl
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy

class ForgotPasswordActivity : BaseActivity<ActivityForgotPasswordBindingBase>(), IconHost, PageHost, NotificationHost {

    override val layoutResId: Int = R.layout.activity_forgot_password
    /**
     * The navigator is given this activity, which implements PageHost.
     */
    val navigator = PageNavigator(this)

    /**
     * Depends on model, so it is first evaluated during the viewModel's lazy init and not at
     * construction.
     */
    private val configHelper by lazy { ConfigHelper.create(applicationContext, model.isCapiDisabled) }

    private val sessionProvider by lazy { configHelper.createApiClient() }

    val viewModel by lazy {

        val args = when {
            // The comparison with true also covers a null intent, which falls to the else branch.
            intent?.getBooleanExtra("load_password_from_email", false) == true -> {
                // The flag is removed once read, so later reads of this intent take the else
                // branch.
                intent?.removeExtra("load_password_from_email")
                ScreenArgs(
                    emailToken = intent?.getStringExtra("token_from_email"),
                    emailTicket = intent?.getStringExtra("ticket_from_email")
                )
            }
            else -> {
                // With a null intent or a missing extra this is false.
                val isForcedPasswordReset = intent?.getBooleanExtra("forced_password_reset", false) ?: false
                // Each phone number is parsed only when its extra is present; otherwise it stays
                // null.
                val authenticatedMsisdn = intent?.getStringExtra("authenticated_msisdn")?.let { PhoneNumber.parse(it) }
                val tokenExpiredMsisdn = intent?.getStringExtra("token_expired_msisdn")?.let { PhoneNumber.parse(it) }
                val tokenExpired = intent?.getStringExtra("token_expired")
                ScreenArgs(
                    authenticatedMsisdn = authenticatedMsisdn,
                    forcedPasswordChange = isForcedPasswordReset,
                    tokenExpired = tokenExpired,
                    tokenExpiredMsisdn = tokenExpiredMsisdn
                )
            }
        }

        // ViewModelProvider returns an existing instance after recreation, so the factory and
        // these args are used only when no view model exists yet.
        ViewModelProvider(
            this,
            ForgotPasswordViewModelFactory(
                args,
                sessionProvider,
                oauthClientKey = getString(R.string.oauth_clientkey),
                oauthScope = getString(R.string.oauth_scope),
                enableSalesforceLogin = model.session?.user?.isUserMigrated ?: false
            )
        ).get(ForgotPasswordViewModel::class.java)
    }

    override fun notificationView(): NotificationView = binding.notificationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        rxSubs += viewModel.effects().subscribeBy(
                onError = {
                    CrashlyticsLogger.logError("ForgotPasswordViewModel", "OnError for ViewEffects", it)
                },
                onNext = {
                    when (it) {
                        is ViewEffect.NewToken -> {
                            val newToken = it.username
                            val token = intent?.getStringExtra("token_expired")
                            // The comparison ignores case, so "Alice" matches "alice". On a match,
                            // both token extras are dropped and applyExpiredToken later finds
                            // nothing to hand over.
                            if (newToken.equals(token, true)) {
                                intent?.removeExtra("token_expired")
                                intent?.removeExtra("token_expired_msisdn")
                            }
                        }
                    }
                }
        )

        // Pages are built only on first creation; after recreation the fragment manager restores
        // them. The first page goes without a back-stack entry and the rest are stacked, so back
        // walks through them. Pages must not be empty.
        if (savedInstanceState == null) {
            val pages = viewModel.buildActions().toMutableList()
            navigator.showPage(pages[0], false)
            pages.removeAt(0)
            pages.forEach { navigator.showPage(it) }
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Applies the token only when finishing; onDestroy below does the same, and the token is
     * handled once.
     */
    override fun onStop() {
        applyExpiredToken(true)

        super.onStop()
    }

    override fun onDestroy() {
        applyExpiredToken(true)

        super.onDestroy()
    }

    private fun applyExpiredToken(onlyIfFinishing: Boolean) {
        // Both callers pass true, so a stop without finishing, such as moving to the background,
        // returns here.
        if (onlyIfFinishing && !isFinishing) return
        // If the extra exists but is not a String, the result is null and nothing is done.
        val expiredToken = when (intent.hasExtra("token_expired")) {
            true -> intent.getStringExtra("token_expired")
            false -> null
        }
        expiredToken?.let {
            intent.removeExtra("token_expired")
            model.handleExpiredToken(it)
        }
    }

    override fun setIconTemplate(template: IconHost.IconTemplate) {
        // The binding's icon may be null; then the call does nothing.
        binding.icon?.setImageResource(template.iconRes)
    }

    override fun setDefaultIcon() {
        binding.icon?.setImageResource(IconHost.IconTemplate.Default.iconRes)
    }

    fun setNavigationIcon(navigationIcon: Drawable) {
        binding.toolbar.navigationIcon = navigationIcon
    }

    fun clearNavigationIcon() {
        binding.toolbar.navigationIcon = null
    }

    /**
     * The fragment tag is the Page's simple class name and the back-stack name is its toString, so
     * two pages of the same class share a fragment tag.
     */
    override fun showFragment(fragment: BaseFragment<*, *>, tag: Page, addToBackStack: Boolean) {
        var transaction = supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, tag.javaClass.simpleName)
        if (addToBackStack) transaction = transaction.addToBackStack(tag.toString())
        transaction.commit()
    }

    override fun clearBackStack() {
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. Any exception is
            // swallowed, so callers never see one.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (ignore: Exception) {
        }
    }

    override fun showDefaultConfig() {
        openWebPage(
                WebPageRequest(
                        buildOAuthUrl(applicationContext), false, false, true, true,
                        null,
                        true, null, true
                )
        )
    }

    /**
     * A false value does nothing. A true value tracks the screen, opens the localized base URL in
     * a view intent and closes this activity.
     */
    override fun blockedCallback(): Consumer<Boolean> = Consumer { blocked ->
        if (blocked) {
            trackScreen(false, "geblokkeerd")
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(model.getLocalizedStrings().baseUrl)))
            finish()
        }
    }

    /**
     * Starts the intent and, when finishingCaller is true, finishes this activity right after.
     */
    override fun startActivity(intent: Intent, finishingCaller: Boolean) {
        startActivity(intent)
        if (finishingCaller) {
            finish()
        }
    }
}
