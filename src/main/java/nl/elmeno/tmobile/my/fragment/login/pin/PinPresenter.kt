package nl.elmeno.tmobile.my.fragment.login.pin

import android.os.Bundle
import nl.elmeno.tmobile.my.view.Numpad
import unnamed.OtpCompletionListener

/**
 * Drives the two-step PIN setup of the PIN screen: the user chooses a PIN, then enters it again.
 * The PIN is saved only when both entries match; a mismatch shows the error and asks for the
 * confirmation again. The left key of the choose step skips the PIN (saved as "SKIP").
 */
class PinPresenter(private val keypad: PasscodeKeypad, private val view: PasscodeView) {

    private var step = Step.CHOOSE
    private var firstPin = ""

    /** True once both entries matched and the PIN was saved. */
    var isValid: Boolean = false
        private set

    private val chooseKeys = object : Numpad.KeypadListener {
        override fun onKeyPressed(key: Char) {}

        override fun onEndButtonClick() {}

        override fun onStartButtonClick() {
            skipPasscode()
        }
    }

    private val confirmKeys = object : Numpad.KeypadListener {
        override fun onKeyPressed(key: Char) {}

        override fun onEndButtonClick() {}

        override fun onStartButtonClick() {}
    }

    private val chooseListener = OtpCompletionListener { pin ->
        firstPin = pin
        startConfirm()
    }

    private val confirmListener: OtpCompletionListener = OtpCompletionListener { pin ->
        if (pin == firstPin) {
            enablePasscode()
        } else {
            keypad.updateDots(0)
            keypad.presentError(confirmListener)
        }
    }

    fun restart() {
        view.showChooseScreen()
        firstPin = ""
        isValid = false
        step = Step.CHOOSE
        keypad.updateDots(0)
        keypad.presentChoosePin(chooseKeys, chooseListener)
    }

    private fun startConfirm() {
        view.showConfirmScreen()
        step = Step.CONFIRM
        keypad.updateDots(0)
        keypad.presentConfirmPin(confirmKeys, confirmListener)
    }

    /**
     * Returns false on the choose step so the caller handles back itself; on the confirm step both
     * entries are discarded and the choose step starts again.
     */
    fun handleBack(): Boolean {
        if (step == Step.CHOOSE) return false
        restart()
        return true
    }

    private fun skipPasscode() {
        view.savePasscode("SKIP")
        view.trackEvent("passcode_change", Bundle().apply { putString("passcode", "passcode_disabled") })
        keypad.onPasscodeSkipped()
    }

    private fun enablePasscode() {
        isValid = true
        view.savePasscode(firstPin)
        view.trackEvent("passcode_change", Bundle().apply { putString("passcode", "passcode_enabled") })
        keypad.onPasscodeEnabled()
    }

    private enum class Step { CHOOSE, CONFIRM }

    interface PasscodeKeypad {
        fun updateDots(pinLength: Int)

        fun presentChoosePin(listener: Numpad.KeypadListener, onOtpCompletionListener: OtpCompletionListener)

        fun presentConfirmPin(listener: Numpad.KeypadListener, onOtpCompletionListener: OtpCompletionListener)

        fun presentError(onOtpCompletionConfirmListener: OtpCompletionListener)

        fun onPasscodeSkipped()

        fun onPasscodeEnabled()
    }

    interface PasscodeView {
        fun savePasscode(pin: String)

        fun showChooseScreen()

        fun showConfirmScreen()

        fun trackEvent(name: String, args: Bundle)
    }
}
