/*
 * Collects numpad presses into a five-character PIN, keeps the view's filled count in step, and
 * checks the PIN with the model once it is complete. A wrong PIN clears the input and shows an
 * error. The key listener is attached only through clearPin or reset, so one of them must run
 * before input is accepted.
 */
package unnamed

import nl.elmeno.tmobile.my.view.Numpad

class PinPresenter(private val view: PinView, private val pinModel: PinModel) {

    private val pincode = StringBuilder()

    private val keyListener: Numpad.KeypadListener = object : Numpad.KeypadListener {
        override fun onKeyPressed(keyCode: Char) {
            pincode.append(keyCode)
            view.setFilledCount(pincode.length)
            // Checked after every append, so verification runs exactly when the fifth key arrives.
            if (pincode.length == PIN_LENGTH) {
                verifyPin()
            }
        }

        override fun onEndButtonClick() {
            // Backspace on an empty PIN is ignored.
            if (pincode.isNotEmpty()) {
                pincode.deleteCharAt(pincode.length - 1)
                view.setFilledCount(pincode.length)
            }
        }

        override fun onStartButtonClick() {
            // do nothing
        }
    }

    private fun verifyPin() {
        val pin = pincode.toString()

        if (pinModel.isValid(pin)) {
            view.onPinCorrect()
        } else {
            pincode.clear()
            view.setFilledCount(0)
            view.showError()
        }
    }

    fun clearPin() {
        pincode.clear()
        view.setFilledCount(0)
        view.setKeyListener(keyListener)
    }

    fun reset() {
        clearPin()
    }

    companion object {
        private const val PIN_LENGTH = 5
    }

}
