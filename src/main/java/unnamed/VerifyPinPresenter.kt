package unnamed

import nl.elmeno.tmobile.my.view.Numpad

/** Shows how many digits of the PIN are entered. */
interface PinView {
    fun showError(messageId: Int)
}

/** The screen that checks an entered PIN: it offers the keypad and says whether a PIN is right. */
interface PinVerifyView : PinView {
    fun setupView(keyListener: Numpad.KeypadListener)

    fun subscribeObservables()

    fun isPinCorrect(pin: String): Boolean

    /** A wrong PIN was entered; the entry starts over. */
    fun onPinRetry()
}

/** Told how the PIN check ended: onAuthenticated for a right PIN or biometric, onCancel otherwise. */
interface VerifyPinListener : PinDialogListener {
    /** A new check starts: any earlier biometric prompt is over. */
    fun onBiometricReset()
}

/**
 * Checks the PIN entered on the keypad of [view]: once all of its digits are in, a right PIN tells
 * [listener] onAuthenticated; a wrong one clears the entry and asks again.
 */
class VerifyPinPresenter(private val view: PinVerifyView, private val listener: VerifyPinListener) {

    private val pincode = StringBuilder()

    private val keyListener = object : Numpad.KeypadListener {
        override fun onKeyPressed(key: Char) {
            if (pincode.length >= PIN_DIGITS) return
            pincode.append(key)
            view.showError(pincode.length)
            if (pincode.length == PIN_DIGITS) verifyPin()
        }

        override fun onEndButtonClick() {
            // Backspace on an empty PIN does nothing.
            if (pincode.isNotEmpty()) {
                pincode.deleteCharAt(pincode.length - 1)
                view.showError(pincode.length)
            }
        }

        override fun onStartButtonClick() {
            // do nothing
        }
    }

    private fun verifyPin() {
        val pin = pincode.toString()
        pincode.clear()
        if (view.isPinCorrect(pin)) {
            listener.onAuthenticated()
        } else {
            view.showError(0)
            view.onPinRetry()
        }
    }

    /** Starts the check again with an empty entry. */
    fun start() {
        pincode.clear()
        listener.onBiometricReset()
        view.setupView(keyListener)
        view.subscribeObservables()
    }
}
