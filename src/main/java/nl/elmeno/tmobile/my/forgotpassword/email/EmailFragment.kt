/*
 * Runs the forgot-password email screen by turning input into ViewEvent values and rendering what
 * the host's email model sends back. onCreateView attaches the presenter and installs the text and
 * keyboard listeners, which push events into eventSubject. onResume subscribes to the model's
 * effects and states, hands it eventSubject through transformAll, and only then emits Resumed with
 * the saved arguments. A PageLoad effect binds the initial state, wires the next button and emits
 * Started. Later states update the field, error and button, and other effects navigate or show a
 * dialog.
 */
package nl.elmeno.tmobile.my.forgotpassword.email

import unnamed.DI
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import java.util.Locale
import mtm.lib.ui.button.ButtonController
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordActivity
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import unnamed.AppColors
import unnamed.AppDrawables
import unnamed.AppStrings
import unnamed.AppStyles
import unnamed.CharText
import unnamed.CrashlyticsLogger
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.EmailRecoveryState
import unnamed.ErrorResult
import unnamed.ForgotPasswordEmailBinding
import unnamed.ForgotPasswordLayoutIds
import unnamed.KeyboardVisibilityDetector
import unnamed.Page
import unnamed.SubscriptionLabel
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class EmailFragment : BaseFragment<ForgotPasswordActivity, ForgotPasswordEmailBinding>() {

    /**
     * Used only in onResume, so a page view is tracked on every resume, not once per creation.
     */
    private val logger = DI.injector().createPageLogger(EmailFragment::class.java)

    @LayoutRes
    override val layoutId: Int = ForgotPasswordLayoutIds.fragmentEmail

    override val screenName: String
        get() = "wachtwoord_email"

    /**
     * A PublishSubject does not replay, so any event emitted before transformAll subscribes in
     * onResume is dropped.
     */
    private val eventSubject: PublishSubject<ViewEvent> = PublishSubject.create()
    private val presenter: EmailPresenter = EmailPresenter.FACTORY.create()

    /**
     * Sends the field's current text as PrimaryButtonPressed; the button gets this listener only
     * in bindInitialState, but the keyboard action calls it directly.
     */
    private val onNextClick = View.OnClickListener {
        eventSubject.onNext(ViewEvent.PrimaryButtonPressed(binding().email.input.toString()))
    }

    /**
     * Only IME_ACTION_NEXT is consumed (returns true): it hides the keyboard and takes the same
     * path as tapping next. Other actions return false and keep their default handling.
     */
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean =
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            KeyboardVisibilityDetector.hideKeyboard(binding().email)
            onNextClick.onClick(binding().nextButton)
            true
        } else false

    /**
     * The listeners are attached only when the superclass returns a non-null view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = super.onCreateView(inflater, container, savedInstanceState)?.apply {
        presenter.attach(binding())
        binding().email.inputView.apply {
            setOnEditorActionListener { view, actionId, event ->
                onEditorAction(view, actionId, event)
            }
            // Emits the whole text after every change, including changes made in code by bindState
            // or bindInitialState.
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    eventSubject.onNext(ViewEvent.TextTyped(editable.toString()))
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
        }
    }

    override fun onResume() {
        super.onResume()

        logger.trackPageView()

        // The navigation icon is replaced only when the fragment has a context and the drawable
        // resolves.
        val topChevron = context?.let { ContextCompat.getDrawable(it, AppDrawables.navigationIcon) }
        if (topChevron != null) {
            host.setNavigationIcon(topChevron)
        }
        val viewModel = host.viewModel.emailModel
        // Effects are moved to the main thread because every branch touches views. A stream error
        // shows a dialog with isBackToLogin set, so its button finishes the host, and the error is
        // also logged.
        pauseDisposables.plusAssign(viewModel.viewEffects()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy({ error ->
                showDialog(
                    icon = AppDrawables.errorIcon,
                    title = ErrorResult(AppStrings.errorTitle),
                    subtitle = ErrorResult(AppStrings.errorMessage),
                    isBackToLogin = true,
                    primaryButtonText = AppStrings.errorButton
                )
                CrashlyticsLogger.logFailure(
                    "EmailViewModel",
                    "Error processing inputs",
                    error
                )
            }, onNext = {
                when (it) {
                    is ViewEffect.Navigate -> {
                        // The field is cleared before leaving. Only the three pages below are
                        // shown; any other page is ignored.
                        binding().email.input = null
                        when (it.page) {
                            is Page.ConfirmationCode -> host.navigator.showPage(it.page)
                            is Page.VerificationMethod -> host.navigator.showPage(it.page)
                            is Page.EmailSent -> host.navigator.showPage(it.page)
                            else -> Unit
                        }
                    }
                    is ViewEffect.FailureDialog ->
                        showDialog(
                            title = it.state.title,
                            subtitle = it.state.message,
                            isBackToLogin = false, secondaryButtonText = it.state.secondaryButton,
                            primaryButtonText = it.state.primaryButton
                        )

                    is ViewEffect.PageLoad -> bindInitialState(binding(), it.state)
                }
            }))

        // State errors go to ViewStateErrorLogger, which only logs them, so the screen stays as it
        // was.
        pauseDisposables.plusAssign(viewModel.viewState().subscribeBy(ViewStateErrorLogger, onNext = {
            bindState(binding(), it)
        }))

        // This must run before Resumed is emitted below; otherwise the subject would drop that
        // event.
        pauseDisposables.plusAssign(viewModel.transformAll(eventSubject))

        // Passes the saved input from the fragment arguments, if any, to the model
        eventSubject.onNext(
            ViewEvent.Resumed(
                arguments?.getBoolean("saved") ?: false,
                arguments?.getString("savedValue")
            )
        )
    }

    /**
     * Runs on each PageLoad effect. Until the first one arrives, tapping the next button does
     * nothing, and Started is fed back into the same event stream.
     */
    private fun bindInitialState(binder: ForgotPasswordEmailBinding, pageState: EmailRecoveryState) = with(pageState) {
        binding().nextButton.setOnClickListener(onNextClick)
        eventSubject.onNext(ViewEvent.Started)
        binder.email.label = binder.root.context?.getString(AppStrings.emailLabel)

        if (emailText.isBlank().not()) {
            binder.email.input = emailText
            binder.email.inputView.setSelection(emailText.length)
        }
        when {
            // errorText is a string resource id, and 0 means no error, so the hint is shown
            // instead.
            errorText != 0 -> {
                binder.email.error = getString(errorText)
            }
            else -> {
                binder.email.hint = resources.getString(AppStrings.emailHint)
            }
        }
        binder.email.hintVisibility = View.VISIBLE
        binder.nextButton.reset()
    }

    /**
     * Shows nothing when the fragment has no context. Button labels are upper-cased with the
     * default locale. The primary button either finishes the host or shows a new Email page. A
     * secondary button is always built, with null text when none is given, and tapping it does
     * nothing.
     */
    private fun showDialog(
        @DrawableRes icon: Int? = null,
        title: SubscriptionLabel?,
        subtitle: SubscriptionLabel?,
        @StringRes primaryButtonText: Int,
        @StringRes secondaryButtonText: Int? = null,
        isBackToLogin: Boolean = false
    ) {
        context?.let {
            DialogBuilder(
                icon = icon,
                title = title,
                subTitle = subtitle,
                primaryButton = DialogButton(
                    text = CharText(
                        getString(primaryButtonText).uppercase(Locale.getDefault())
                    ),
                    onClick = {
                        if (isBackToLogin) {
                            host.finish()
                        } else {
                            host.navigator.showPage(Page.Email())
                        }
                    }
                ),
                secondaryButton = DialogButton(
                    CharText(
                        secondaryButtonText?.let { btnText ->
                            getString(btnText).uppercase(Locale.getDefault())
                        }
                    ),
                    AppStyles.secondaryButton,
                    EmptyAction
                )
            ).show(it)
        }
    }

    private fun bindState(binder: ForgotPasswordEmailBinding, state: EmailRecoveryState) {

        // The field is rewritten only when the state's text differs from it. When the state just
        // echoes the typed text, the field and cursor are left alone and the TextWatcher is not
        // triggered again.
        val isUpdated = binder.email.input.toString() == state.emailText
        if (!isUpdated) {
            binder.email.input = state.emailText
            binder.email.inputView
                .apply { setSelection(binder.email.input?.length ?: 0) }
        }

        binder.nextButton.apply {
            // Next is enabled only for non-empty text; whitespace counts as text here.
            isEnabled = state.emailText.isNotEmpty()
        }
        if (state.errorText != 0) {
            // The error is set only when the shown error differs. That avoids reapplying the same
            // error and the hint tint on every state.
            if (binder.root.context.getText(state.errorText) != binder.email.error) {
                binder.email.setError(state.errorText)
                context?.apply {
                    val colorRes = ContextCompat.getColor(this, AppColors.errorColor)
                    binder.email.hintView.setTextColor(colorRes)
                }
            }
        } else {
            // Clearing the error does not restore the hint colour set above.
            binder.email.error = null
        }
        when {
            // The button changes only on a transition. If the state is LOADING and the button is
            // idle, it reveals; if the state is not LOADING and the button is loading, it resets.
            // Repeated identical states leave it as it is.
            state.primaryButtonState == ButtonController.ButtonState.LOADING && binder.nextButton.isLoading.not() -> {
                binder.nextButton.reveal()
            }
            state.primaryButtonState != ButtonController.ButtonState.LOADING && binder.nextButton.isLoading -> {
                binder.nextButton.reset()
            }
        }
    }

    /**
     * The flag and value stored here under "saved" and "savedValue" are read back in onResume into
     * the Resumed event.
     */
    companion object Factory {
        fun newInstance(saved: Boolean, savedValue: String?) =
            EmailFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("saved", saved)
                    putString("savedValue", savedValue)
                }
            }
    }
}
