/*
 * Drives a two-step passcode setup: the user picks a five-character PIN, then types it again, and
 * only a match is saved. Input arrives through numpad or text listeners that the keypad calls. The
 * presenter buffers the characters in firstPin or confirmPin, and moves from the CHOOSE step to
 * the CONFIRM step by handing the keypad the confirm listeners. restart() must be called before
 * any input, because reset() is what creates both buffers and attaches the first listeners.
 * Skipping saves a "SKIP" marker instead of a PIN, and both outcomes send a "passcode_change"
 * tracking event before notifying the keypad.
 */
package nl.elmeno.tmobile.my.fragment.login.pin;

import android.os.Bundle;

import nl.elmeno.tmobile.my.view.Numpad;

import unnamed.TextInputListener;

public class PasscodePresenter {

    private final PasscodeKeypad keypad;
    private final PasscodeView view;
    private PasscodeStep step;
    private StringBuilder firstPin;
    /**
     * Text input moves to confirmation after a single entry, whatever its length, unlike the
     * numpad path, which waits for five keys.
     */
    private final TextInputListener textListener = new TextInputListener() {

        @Override
        public void onTextEntered(String text) {
            firstPin.append(text);
            startConfirm();
        }
    };
    private final Numpad.KeypadListener numpadListener = new Numpad.KeypadListener() {

        @Override
        public void onKeyPressed(char key) {
            firstPin.append(key);
            keypad.updateDots(firstPin.length());
            // Five keys complete the PIN; for example, after "1234" the fifth key opens the
            // confirm screen with zero dots shown.
            if (firstPin.length() == 5)
                startConfirm();
        }

        @Override
        public void onEndButtonClick() {
            // The guard keeps the erase key from calling deleteCharAt(-1) on an empty buffer.
            if (firstPin.length() > 0) {
                firstPin.deleteCharAt(firstPin.length() - 1);
                keypad.updateDots(firstPin.length());
            }
        }

        @Override
        public void onStartButtonClick() {
            skipPasscode();
        }
    };
    private StringBuilder confirmPin;
    private final TextInputListener confirmTextListener = new TextInputListener() {

        @Override
        public void onTextEntered(String text) {
            confirmPin.append(text);
            if (confirmPin.length() == 5)
                verifyConfirm();
        }
    };
    private final Numpad.KeypadListener confirmNumpadListener = new Numpad.KeypadListener() {

        @Override
        public void onKeyPressed(char key) {
            confirmPin.append(key);
            keypad.updateDots(confirmPin.length());
            if (confirmPin.length() == 5)
                verifyConfirm();
        }

        @Override
        public void onEndButtonClick() {
            if (confirmPin.length() > 0) {
                confirmPin.deleteCharAt(confirmPin.length() - 1);
                keypad.updateDots(confirmPin.length());
            }
        }

        // The start button does nothing while confirming, so skipping is only offered on the
        // choose screen.
        @Override
        public void onStartButtonClick() {
        }
    };

    public PasscodePresenter(PasscodeKeypad keypad, PasscodeView view) {
        this.keypad = keypad;
        this.view = view;
        this.step = PasscodeStep.CHOOSE;
    }

    public void restart() {
        reset();
    }

    /**
     * Serves both the first start and backing out of confirmation. New builders discard any
     * earlier digits before the listeners that append to them are attached.
     */
    private void reset() {
        this.view.showChooseScreen();
        this.firstPin = new StringBuilder();
        this.confirmPin = new StringBuilder();
        this.keypad.updateDots(0);
        this.keypad.attachInputListeners(numpadListener, textListener);
        this.step = PasscodeStep.CHOOSE;
    }

    private void startConfirm() {
        view.showConfirmScreen();
        keypad.updateDots(0);
        keypad.attachConfirmListeners(confirmNumpadListener, confirmTextListener);
        step = PasscodeStep.CONFIRM;
    }

    /**
     * Returns true when it used the back press to return from confirmation to the choose step.
     * Returns false on the choose step so the caller handles the press itself.
     */
    public boolean handleBack() {
        if (step == PasscodeStep.CHOOSE)
            return false;
        reset();
        return true;
    }

    /**
     * On a mismatch the confirm buffer is emptied and the step stays CONFIRM, so the user retries
     * with the numpad while firstPin is kept. The confirm text listener is removed before the
     * buffer is cleared.
     */
    private void verifyConfirm() {
        String first = firstPin.toString();
        String confirm = confirmPin.toString();
        if (first.equals(confirm))
            enablePasscode();
        else {
            this.keypad.removeTextListener(confirmTextListener);
            this.confirmPin.delete(0, this.confirmPin.length());
            this.keypad.updateDots(confirmPin.length());
        }
    }

    private void skipPasscode() {
        view.savePasscode("SKIP");
        Bundle data = new Bundle();
        data.putString("passcode", "passcode_disabled");
        view.trackEvent("passcode_change", data);
        this.keypad.onPasscodeSkipped();
    }

    private void enablePasscode() {
        view.savePasscode(this.firstPin.toString());
        Bundle data = new Bundle();
        data.putString("passcode", "passcode_enabled");
        view.trackEvent("passcode_change", data);
        this.keypad.onPasscodeEnabled();
    }

    public enum PasscodeStep {
        CHOOSE, CONFIRM
    }

    public interface PasscodeKeypad {

        void updateDots(int count);

        void attachInputListeners(Numpad.KeypadListener numpadListener, TextInputListener textListener);

        void removeTextListener(TextInputListener textListener);

        void attachConfirmListeners(Numpad.KeypadListener numpadListener, TextInputListener textListener);

        void onPasscodeSkipped();

        void onPasscodeEnabled();
    }

    public interface PasscodeView {

        void savePasscode(String pin);

        void showChooseScreen();

        void showConfirmScreen();

        void trackEvent(String name, Bundle data);
    }
}
