package unnamed

import android.view.View
import io.reactivex.rxjava3.core.Completable
import mtm.lib.ui.button.ButtonController
import nl.elmeno.tmobile.my.forgotpassword.msisdn.MsisdnScreen

/**
 * Puts the forgot-password number page's state into its views: the typed number, the error under
 * the field and the next button, which takes no presses while a check is loading.
 */
class MsisdnScreenImpl : MsisdnScreen {

    override fun render(view: MsisdnBinding, state: MsisdnState) {
        // The text is only written when it differs, so typing keeps its cursor position.
        if (view.msisdn.input?.toString() != state.text) {
            view.msisdn.input = state.text
        }
        if (state.errorRes != 0) view.msisdn.setError(state.errorRes) else view.msisdn.error = null
        view.nextButton.isEnabled = state.buttonState != ButtonController.ButtonState.LOADING
    }

    /**
     * Shows the state, fading the page in first when animated; completes once it is shown.
     */
    override fun createPresenter(
        view: MsisdnBinding,
        ref: KeyboardVisibilityDetector?,
        animated: Boolean,
        state: MsisdnState,
    ): Completable = Completable.create { emitter ->
        render(view, state)
        if (animated) {
            view.root.alpha = 0f
            view.root.animate().alpha(1f).withEndAction { emitter.onComplete() }.start()
        } else {
            emitter.onComplete()
        }
    }

    /** While the keyboard is open the back button is hidden, so it does not sit above the keys. */
    override fun getRefBuilder(view: MsisdnBinding): KeyboardVisibilityDetector.VisibilityListener =
        object : KeyboardVisibilityDetector.VisibilityListener {
            override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
                view.backButton.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
            }
        }
}
