/*
 * Shows the screen that confirms the password-reset email was sent, and offers a way to resend it.
 * In onResume the fragment subscribes to the shared email view model's effects and state and binds
 * its own event stream to it. All three subscriptions go into pauseDisposables. The resend dialog
 * pushes ViewEvent.PrimaryButtonPressed into that stream with the savedValue given to newInstance.
 * The close button finishes the whole host activity.
 */
package nl.elmeno.tmobile.my.forgotpassword.emailsent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import nl.elmeno.tmobile.my.forgotpassword.email.ViewEvent
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordActivity
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import unnamed.DI
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.CrashlyticsLogger
import unnamed.IntentFactory
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.EmailSentBinding
import unnamed.ProductName
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.ResourceTextResolver
import unnamed.TextResolver
import unnamed.PageTheme
import unnamed.PageDecoration
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.Locale

class EmailSentFragment : BaseFragment<ForgotPasswordActivity, EmailSentBinding>() {

    private val tracker = DI.injector().createPageLogger(EmailSentFragment::class.java)

    /**
     * The factory returns NoOpViewBinder, so binder.bind leaves the layout unchanged.
     */
    private val binder: ViewBinder = ViewBinder.factory.create()
    /**
     * A PublishSubject delivers only to current subscribers. A dialog click reaches the model only
     * while the bind from onResume is active; items emitted while nothing is subscribed are
     * dropped.
     */
    private val events: PublishSubject<ViewEvent> = PublishSubject.create<ViewEvent>()

    override val layoutId: Int
        get() = R.layout.fragment_email_sent

    /**
     * One Highlight decoration, exposed to the base class through lifecycleObservers.
     */
    private val tags: List<PageDecoration> = listOf(
        PageDecoration(PageTheme.Variant.Highlight)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            // The back arrow is set only when the fragment has a context and the drawable
            // resolves; otherwise the host keeps its current navigation icon.
            context?.let {
                ContextCompat.getDrawable(it, R.drawable.ic_back_arrow)
                    ?.let(host::setNavigationIcon)
            }
            binder.bind(binding)
            binding.closeButton.setOnClickListener{ onBackClicked(it)}
            binding.resendButton.setOnClickListener{ onResendClicked(it)}
        }
    }

    override val lifecycleObservers: List<PageDecoration> get() = tags

    override fun onResume() {
        super.onResume()
        tracker.trackPageView()
        // The model belongs to the host activity's view model, so state is shared with the other
        // pages of the flow.
        val model = host.viewModel.emailModel
        pauseDisposables.add(
            model.viewEffects()
                .observeOn(AndroidSchedulers.mainThread())
                // Only failures of the effects stream are handled here: show an error dialog and log
                .subscribeBy(onError = { throwable ->
                    showDialog(
                        R.drawable.ic_error,
                        ResourceTextResolver(R.string.forgotPasswordErrorTitle),
                        ResourceTextResolver(R.string.forgotPasswordErrorMessage),
                        R.string.generalCancel,
                        null,
                        null
                    )
                    CrashlyticsLogger.logFailure("EmailViewModel", "Error processing inputs", throwable)
                }))
        // Only the error callback is given, so state values are received but ignored, and failures
        // are logged.
        pauseDisposables.add(model.viewState().subscribeBy(onError = ErrorLogger))
        pauseDisposables.add(model.bind(events))
    }

    /**
     * A single stateless function object, so every resume reuses the same error handler.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            CrashlyticsLogger.logError("ForgotPasswordEmail", "ViewState onError", p1)
        }
    }

    override val screenName: String
        get() = "wachtwoord_email_verzonden"

    private fun onBackClicked(view: View) {
        host.finish()
    }

    private fun onResendClicked(view: View) {
        // Resend works only when savedValue was passed. For example, newInstance(true, null)
        // leaves this button doing nothing. The "saved" flag is not read here.
        if (arguments != null && arguments?.getString("savedValue") != null) {
            showDialog(
                null,
                ResourceTextResolver(R.string.resendTitle),
                ResourceTextResolver(R.string.resendDescription),
                R.string.resendPrimary,
                R.string.secondaryButtonText,
                arguments?.getString("savedValue")
            )

        }
    }

    /**
     * Builds both the error dialog and the resend dialog. With a null savedValue the primary
     * button sends no event. With a null secondaryButtonText the secondary label is
     * ProductName(null). Button labels are uppercased with the device's default locale.
     */
    fun showDialog(
        icon: Int?,
        title: TextResolver,
        subtitle: TextResolver,
        primaryButtonText: Int,
        secondaryButtonText: Int?,
        savedValue: String?
    ) {
        // When the fragment has no context, no dialog is shown.
        context?.let { context ->
            DialogBuilder(
                icon = icon,
                title = title,
                subTitle = subtitle,
                primaryButton = DialogButton(
                    text = ProductName(getString(primaryButtonText).uppercase(Locale.getDefault())),
                    onClick = {
                        savedValue?.let { events.onNext(ViewEvent.PrimaryButtonPressed(it)) }
                    }
                ),
                secondaryButton = DialogButton(
                    text = ProductName(
                        secondaryButtonText?.let { getString(it).uppercase(Locale.getDefault()) }
                    ),
                    onClick = {
                        // The chat opens on the main screen, through its internal link.
                        host.startActivity(
                            IntentFactory.createDeepLinkIntent(context, "chat", isInternalLink = true), false
                        )
                    })
            ).show(context)
        }
    }

    companion object {

        /**
         * Both values travel in the arguments Bundle, so onResendClicked reads them back from
         * there.
         */
        fun newInstance(saved: Boolean, savedValue: String?): EmailSentFragment {
            return EmailSentFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("saved", saved)
                    putString("savedValue", savedValue)
                }
            }
        }
    }

}
