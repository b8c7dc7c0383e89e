/*
 * Shows the verification-method choice screen and links it to the host activity's presenter
 * through an input subject and an effects stream. On resume it subscribes to the presenter's
 * effects on the main thread, connects the input subject, then emits Resumed with the saved flag
 * from its arguments. An Animate effect sets the active toolbar icon and shows the background; a
 * Navigate effect opens the page through the host navigator. Subscriptions live in
 * pauseDisposables, and onPause switches the toolbar icon to inactive.
 */
package nl.elmeno.tmobile.my.forgotpassword.verificationmethod

import android.os.Bundle
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordActivity
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import unnamed.ForgotPasswordLayoutIds
import unnamed.PageDecoration
import unnamed.PageTheme
import unnamed.ToolbarIcons
import unnamed.VerificationMethodChoiceBinding
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class VerificationMethodChoiceFragment : BaseFragment<ForgotPasswordActivity, VerificationMethodChoiceBinding>() {

    // Errors from the view effects stream are ignored.
    object ErrorIgnoringHandler : (Throwable) -> Unit {
        /**
         * The empty body means an error ends the effects subscription without any visible
         * reaction.
         */
        override fun invoke(throwable: Throwable) {}
    }

    private val choiceLayoutId = ForgotPasswordLayoutIds.fragmentTypeChoice

    override val screenName: String
        get() = "wachtwoord_type_choice"

    override val layoutId: Int
        get() = choiceLayoutId

    private val viewFactory = ChoiceViewFactory.create()

    override val lifecycleObservers: List<PageDecoration>
        get() = listOf(PageDecoration(PageTheme.Variant.Highlight))

    private fun showBackgroundIfAny(animated: Boolean) {
        val activeColor = context?.let { ContextCompat.getDrawable(it, ToolbarIcons.ACTIVE) }
        viewFactory.setToolbarIcon(activeColor, host)
        // The click listener is bound on both error and completion, so the choice button works
        // even if the background step fails.
        pauseDisposables.plusAssign(viewFactory.showBackground(binding, animated).subscribeBy(
                onError = { bindClickListener() },
                onComplete = { bindClickListener() }
        ))
    }

    companion object {
        /**
         * Stores the flag under the key "saved"; onResume reads it back and falls back to false
         * when the arguments are missing.
         */
        fun newInstance(saved: Boolean): VerificationMethodChoiceFragment {
            val fragment = VerificationMethodChoiceFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("saved", saved)
            }
            return fragment
        }
    }

    /**
     * A PublishSubject keeps no past values, so transform must be attached before Resumed is
     * emitted, or that input would be lost.
     */
    private val inputSubject: PublishSubject<VerificationMethodInput> = PublishSubject.create<VerificationMethodInput>()

    override fun onPause() {
        super.onPause()

        val inactiveColor = context?.let { ContextCompat.getDrawable(it, ToolbarIcons.INACTIVE) }
        viewFactory.setToolbarIcon(inactiveColor, host)
    }

    override fun onResume() {
        super.onResume()

        val model = host.viewModel.verificationMethodPresenter

        // Effects are subscribed before the inputs are connected, so any effect the presenter
        // sends in reply to Resumed already has an observer.
        pauseDisposables.plusAssign(model.viewEffects()
                .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = ErrorIgnoringHandler) {
            when (it) {
                is ChoiceEffect.Animate -> showBackgroundIfAny(it.animated)
                is ChoiceEffect.Navigate -> host.navigator.showPage(it.page)
            }
        })

        pauseDisposables.plusAssign(model.transform(inputSubject))
        inputSubject.onNext(VerificationMethodInput.Resumed(arguments?.getBoolean("saved") ?: false))
    }

    private fun bindClickListener() {
        // setOnClickListener replaces any earlier listener, so repeated Animate effects do not
        // stack click handlers.
        binding.choiceButton.setOnClickListener { inputSubject.onNext(VerificationMethodInput.ChoiceClicked) }
    }
}
