/*
 * Runs the phone-number step of forgot-password. User input from the next button, the keyboard
 * Next action and typed text goes as ViewAction items into a subject, which the host's msisdn view
 * model binds on resume. The view model replies with effects and states. Navigation effects go to
 * the host navigator, animate effects run a MsisdnScreen presenter through showState, and the
 * router draws each state. Keyboard listening is attached on resume and detached on pause.
 */
package nl.elmeno.tmobile.my.forgotpassword.msisdn

import unnamed.DI
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordActivity
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.CrashlyticsLogger
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.MsisdnState
import unnamed.KeyboardVisibilityDetector
import unnamed.MsisdnBinding
import unnamed.Page
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.R
import io.reactivex.rxjava3.kotlin.plusAssign

class MsisdnFragment : BaseFragment<ForgotPasswordActivity, MsisdnBinding>() {
    internal val logger = DI.injector().createPageLogger(MsisdnFragment::class.java)

    override val layoutId = R.layout.fragment_msisdn
    override val screenName = "wachtwoord_msisdn"

    /**
     * A PublishSubject replays nothing, so any action sent before bind in onResume is dropped,
     * such as text changes while paused.
     */
    private val actions: PublishSubject<ViewAction> = PublishSubject.create()
    private val router = MsisdnScreen.create()

    /**
     * The button and the keyboard Next action share this listener, so both send the same action.
     */
    private val nextClickListener: View.OnClickListener = View.OnClickListener { actions.onNext(ViewAction.PrimaryButtonPressed(binding.msisdn.input.toString())) }
    private lateinit var keyboardListener: KeyboardVisibilityDetector.VisibilityListener
    /**
     * Non-null only between onResume and onPause, and showState passes it on as it is.
     */
    private var keyboardHelper: KeyboardVisibilityDetector? = null

    private var disposable: Disposable? = null

    private fun showState(animated: Boolean, state: MsisdnState) {
        // Skip when the fragment has no context.
        context ?: return
        // Cancel any running presentation so only the latest state drives the views.
        disposable?.dispose()
        // Whether this succeeds or fails, the next button is wired again, the keyboard helper is
        // refreshed and a Refresh action is sent.
        disposable = router.createPresenter(binding, keyboardHelper, animated, state)
            .subscribe({ setupNextButton(binding.nextButton) }, { setupNextButton(binding.nextButton) })
    }

    private fun setupNextButton(nextButton: View) {
        nextButton.setOnClickListener(nextClickListener)
        keyboardHelper?.refresh()
        actions.onNext(ViewAction.Refresh)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // This is set here, before onResume attaches it and onPause detaches it; as a
            // lateinit, those calls throw if the view was never created.
            keyboardListener = router.getRefBuilder(binding)
            binding.msisdn.inputView.setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    KeyboardVisibilityDetector.hideKeyboard(binding.msisdn)
                    nextClickListener.onClick(binding.nextButton)
                    true
                } else {
                    false
                }
            }
            binding.msisdn.inputView.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    actions.onNext(ViewAction.TextTyped(s.toString()))
                }
            })

            binding.backButton.setOnClickListener { host.finish() }
        }

    override fun onPause() {
        super.onPause()
        KeyboardVisibilityDetector.detachListener(keyboardListener)
        keyboardHelper = null
    }

    override fun onResume() {
        super.onResume()
        logger.trackPageView()

        keyboardHelper = KeyboardVisibilityDetector.attach(requireActivity(), keyboardListener)

        val effectsFrom = host.viewModel.msisdnViewModel

        pauseDisposables += effectsFrom.viewEffects()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only Page.VerificationMethod pages are shown; other navigation effects are ignored.
                when (it) {
                    is ViewEffect.Navigate -> if (it.page is Page.VerificationMethod) host.navigator.showPage(it.page)
                    is ViewEffect.Animate -> showState(it.animated, it.state)
                }
            }, {})

        pauseDisposables += effectsFrom.viewState().subscribe({ router.render(binding, it) }, { error ->
            CrashlyticsLogger.logError("MsisdnModel", "OnError from ViewState", error)
        })

        // Bound after both observers subscribe and before Resumed is sent, because the subject
        // drops items emitted before this.
        pauseDisposables += effectsFrom.bind(actions)

        // Missing arguments give saved false and a null value.
        actions.onNext(ViewAction.Resumed(arguments?.getBoolean("saved") ?: false, arguments?.getString("savedValue")))
    }

    companion object Factory {

        /**
         * These bundle keys must match the ones read in onResume.
         */
        fun create(saved: Boolean, savedValue: String?): MsisdnFragment = MsisdnFragment().apply {
            arguments = Bundle().apply {
                putBoolean("saved", saved)
                putString("savedValue", savedValue)
            }
        }
    }
}
