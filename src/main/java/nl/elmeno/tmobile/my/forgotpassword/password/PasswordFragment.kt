/*
 * Collects a password in a text field and turns typing, editor actions, button presses and resume
 * events into PasswordInput values pushed through one PublishSubject. On resume the fragment
 * subscribes to the password feature from the host's view model. View effects arrive on the main
 * thread and lead to navigation, a PasswordScreen transition or an error message, while each state
 * is passed to PasswordScreen.render. The subject is handed to feature.merge only after both
 * outputs are subscribed, and the Resumed input carrying the creation arguments is emitted last.
 * All subscriptions, including any transition started by an Animate effect, go into
 * pauseDisposables.
 */
package nl.elmeno.tmobile.my.forgotpassword.password

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import java.util.Locale
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordActivity
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.DialogButtonResources
import unnamed.CharText
import unnamed.CrashlyticsLogger
import unnamed.DialogBuilder
import unnamed.DialogButton
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.ForgotPasswordLayoutIds
import unnamed.Drawables
import unnamed.KeyboardVisibilityDetector
import io.reactivex.rxjava3.core.Observable
import unnamed.Page
import unnamed.AbstractPasswordScreenBinding
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.RxUtils
import unnamed.StringIds
import unnamed.StringResource
import unnamed.TextResolver

class PasswordFragment : BaseFragment<ForgotPasswordActivity, AbstractPasswordScreenBinding>() {

    companion object {
        /**
         * Stores both values in the arguments bundle under the keys that onResume reads back, so
         * they are kept when the system recreates the fragment.
         */
        fun create(saved: Boolean, savedValue: String?): PasswordFragment {
            val fragment = PasswordFragment()
            val bundle = Bundle()
            bundle.putBoolean("saved", saved)
            bundle.putString("savedValue", savedValue)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val layoutId: Int = ForgotPasswordLayoutIds.fragmentPassword
    override val screenName: String
        get() = "wachtwoord_password"
    /**
     * As a PublishSubject it delivers each input only to observers already subscribed when it is
     * emitted; earlier inputs are not replayed.
     */
    private val inputSubject: PublishSubject<PasswordInput> = PublishSubject.create<PasswordInput>()
    private val processor: PasswordScreen = PasswordScreen.create()
    /**
     * Keeps the current transition subscription so that a later Animate effect can dispose it
     * before starting the next one.
     */
    private var subscription: Disposable? = null

    /**
     * Sends the entered password when the primary button is pressed
     */
    private val submitListener: View.OnClickListener =
        View.OnClickListener { view -> handlePrimaryClick(view) }

    private fun handlePrimaryClick(view: View) {
        // Reads the field's text at click time, so the input carries whatever is in the field at
        // that moment.
        inputSubject.onNext(PasswordInput.PrimaryButtonPressed(binding.password.input.toString()))
    }

    fun handleEditorAction(view: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
        // Only the Next action submits; any other action id returns false, leaving the event
        // unconsumed for default handling.
        if (i != EditorInfo.IME_ACTION_NEXT) {
            return false
        }
        // Hides the keyboard and then reuses the button's listener, so a keyboard submit and a
        // button press emit the same PrimaryButtonPressed input.
        KeyboardVisibilityDetector.hideKeyboard(binding.password)
        submitListener.onClick(binding.password)
        return true
    }

    private fun observeRecognition(saved: Boolean, state: PasswordScreenState) {
        // Stops an earlier transition before the next one begins.
        subscription?.dispose()
        // Both callbacks passed here call requestInitialState, so the button is rewired and Idle
        // is emitted whichever way the transition ends.
        val transition = RxUtils.subscribe(
            processor.createTransition(binding, saved, state), { requestInitialState() },
            { requestInitialState() }
        )
        // Kept both here and in subscription: pauseDisposables disposes it with the other screen
        // subscriptions, and subscription lets a new transition cancel it.
        pauseDisposables.add(transition)
        subscription = transition
    }

    private fun requestInitialState() {
        binding.fab.setOnClickListener(submitListener)
        inputSubject.onNext(PasswordInput.Idle)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is only used when the base class returned a view, so the listeners are
        // attached only then; a null view is returned unchanged.
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        if (onCreateView != null) {
            binding.password.inputView.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                    // Each change emits TextTyped with the whole current text rather than the
                    // change, and then rebinds the screen through processor.bind.
                    inputSubject.onNext(PasswordInput.TextTyped(editable.toString()))
                    processor.bind(binding)
                }
            })
            binding.password.inputView.setOnEditorActionListener { view, i, keyEvent ->
                handleEditorAction(
                    view,
                    i,
                    keyEvent
                )
            }
        }
        return onCreateView
    }

    override fun onResume() {
        super.onResume()
        val feature = host.viewModel.passwordFeature
        val effects: Observable<ViewEffect> = feature.viewEffects().observeOn(AndroidSchedulers.mainThread())
        // A failure in the effect stream shows an error dialog with isBackToLogin set to true, so
        // its button finishes the activity, and the throwable is logged.
        pauseDisposables.add(RxUtils.subscribe(effects, onError = { throwable ->
            showDialogFor(
                Drawables.ic_error,
                StringResource(StringIds.errorTitle),
                StringResource(StringIds.errorMessage),
                StringIds.errorButton,
                null as Int?,
                true
            )
            CrashlyticsLogger.logFailure("PasswordViewModel", "Error processing inputs", throwable)
        }, onNext = { this.handleEffect(it) }))
        // States are rendered straight onto the binding; an error in this stream is only logged
        // through ErrorLogger and shows no dialog.
        pauseDisposables.add(
            RxUtils.subscribe(
                feature.stateOutput(),
                onError = ErrorLogger,
                onNext = { processor.render(binding, it) }
            )
        )
        // Done after both outputs are subscribed, so effects and states produced in answer to
        // inputs already have observers.
        pauseDisposables.add(feature.merge(inputSubject))
        val arguments = arguments
        // Without arguments, saved is false and savedValue is null.
        val saved = arguments != null && arguments.getBoolean("saved")
        val savedValue = arguments?.getString("savedValue")
        inputSubject.onNext(PasswordInput.Resumed(saved, savedValue))
    }

    private fun handleEffect(viewEffect: ViewEffect) {
        when (viewEffect) {
            is ViewEffect.Navigate -> {
                // Empties the password field before showing the next page.
                binding.password.input = null
                host.navigator.showPage(viewEffect.page)
            }
            is ViewEffect.Animate -> observeRecognition(viewEffect.animated, viewEffect.state)
            is ViewEffect.ErrorMessage -> processor.showErrorMessage(
                binding,
                viewEffect.state.errorMessage,
                host
            )
        }
    }

    /**
     * Returns early when the fragment has no context. Button labels are uppercased in the default
     * locale; with no secondary id the secondary button gets a CharText holding null and the
     * do-nothing action.
     */
    private fun showDialogFor(
        icon: Int?,
        title: TextResolver?,
        subtitle: TextResolver?,
        primaryButtonText: Int,
        secondaryButtonText: Int?,
        isBackToLogin: Boolean
    ) {
        val context = context ?: return
        val titleText = title?.label(context)
        val subtitleText = subtitle?.label(context)
        val primaryText = getString(primaryButtonText)
        val primaryUpperCase = primaryText.uppercase(Locale.getDefault())
        val primaryButton = DialogButton(
            CharText(primaryUpperCase),
            onClick = BackToLoginAction(isBackToLogin, this)
        )
        val secondaryLabel: CharText
        if (secondaryButtonText != null) {
            secondaryLabel = CharText(getString(secondaryButtonText).uppercase(Locale.getDefault()))
        } else {
            secondaryLabel = CharText(null)
        }
        DialogBuilder(
            icon,
            titleText,
            subtitleText,
            primaryButton,
            DialogButton(
                secondaryLabel,
                DialogButtonResources.cancel,
                NoOpAction
            )
        ).show(context)
    }

    /**
     * Closes the activity when going back to login, otherwise navigates to the start page
     */
    class BackToLoginAction internal constructor(
        private val isBackToLogin: Boolean,
        private val fragment: PasswordFragment
    ) : Function0<Unit> {
        /**
         * The fragment is looked up when the button is pressed rather than when the dialog is
         * built, so host and navigator are read at that moment.
         */
        override fun invoke() {
            if (isBackToLogin) {
                fragment.host.finish()
                return
            }
            fragment.host.navigator.showPage(Page.Email())
        }
    }

    /**
     * No-op used for clearing dialog
     */
    private object NoOpAction : Function0<Unit> {
        override fun invoke() {}
    }

    /**
     * Error logger
     */
    private object ErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(th: Throwable) {
            CrashlyticsLogger.logError("PasswordViewModel", "ViewState onError", th)
        }
    }
}
