/*
 * Unlocks a returning user with a five-character PIN or a fingerprint. onCreateView gathers five
 * dot images and adds a text watcher that fills one dot per typed character and calls checkPin
 * once five are entered. checkPin compares the text with session.user.marketingChoice: a match
 * calls delegate3.onPinVerified through completeVerification, and a mismatch shakes the frame,
 * then shows a toast and clears the field. onResume shows the avatar and either opens the
 * fingerprint dialog or focuses the PIN field. Fingerprint success and cancel lead back into these
 * same paths. The submit button calls delegate3.startLogin(false) instead.
 */
package nl.elmeno.tmobile.my.fragment.login;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import nl.elmeno.android.legacy.ui.Dialogs;
import nl.elmeno.android.legacy.util.ViewTools;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.databinding.FragmentVerifyPinBinding;
import nl.elmeno.tmobile.my.fingerprint.FingerprintAuthenticationDelegate;
import nl.elmeno.tmobile.my.fingerprint.FingerprintAuthenticationDialogFragment;
import nl.elmeno.tmobile.my.model.Avatar;
import nl.elmeno.tmobile.my.model.User;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VerifyPinFragment extends BaseLoginFragment<FragmentVerifyPinBinding> implements FingerprintAuthenticationDelegate {

    @Override
    public final String getPageName() {
        return "pincode_controleren";
    }

    @Override
    public final int getLayoutId() {
        return 2130968665;
    }

    /**
     * The array length, the five pin_dot lookups and the length == 5 trigger must stay in step;
     * changing one means changing all three.
     */
    protected final ImageView[] pinDots= new ImageView[5];
    private Animation shakeAnimation;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            shakeAnimation = AnimationUtils.loadAnimation(getActivity(), 2131034132);
            pinDots[0] = (ImageView) view.findViewById(R.id.pin_dot_1);
            pinDots[1] = (ImageView) view.findViewById(R.id.pin_dot_2);
            pinDots[2] = (ImageView) view.findViewById(R.id.pin_dot_3);
            pinDots[3] = (ImageView) view.findViewById(R.id.pin_dot_4);
            pinDots[4] = (ImageView) view.findViewById(R.id.pin_dot_5);
            EditText pin = (EditText) view.findViewById(R.id.pin_field);
            pin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Once the fragment is detached, text changes no longer touch the dots or
                    // start a check.
                    if (!isDetached()) {
                        int length = s.toString().length();
                        // Example: three characters fill dots 0 to 2 and clear dots 3 and 4, so
                        // deleting characters empties dots again.
                        for (int i = 0; i < pinDots.length; i++) {
                            if (length > i) {
                                pinDots[i].setImageResource(2130837848);
                            } else {
                                pinDots[i].setImageDrawable(null);
                            }
                        }
                        // Only a length of exactly five starts a check, so the check runs again
                        // each time the text reaches five characters.
                        if (length == 5) {
                            checkPin();
                        }
                    }
                }
            });
            binding.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the login flow with false and has no link to the PIN check.
                    delegate3.startLogin(false);
                }
            });
        }
        return view;
    }

    public final void checkPin() {
        // Reads the text again from the view rather than from the watcher, so the fragment's view
        // must exist whenever this is called.
        final EditText pinEdit = (EditText) getView().findViewById(R.id.pin_field);
        String pin = pinEdit.getEditableText().toString();
        // With no session, a five-character entry does nothing and gives the user no feedback.
        if (session != null) {
            if (session.user.marketingChoice.equals(pin)) {
                Dialogs.cancelToast();
                completeVerification();
            } else {
                // The listener is set again on every mismatch and replaces the earlier one. The
                // field is cleared only when the shake ends, and that clearing runs the watcher
                // with length 0, which empties every dot.
                shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Dialogs.cancelToast();
                        Dialogs.showViewToast(getActivity(), getActivity().getLayoutInflater().inflate(2130968624, null), 2131296496);
                        pinEdit.setText("");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                binding.frameContainer.startAnimation(shakeAnimation);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is shown or focused without both a model and a session.
        if (model != null && session != null) {
            User user = session.user;
            Resources resources = getResources();
            int imageSize = resources.getDimensionPixelSize(2131427424);
            Avatar.showUserAvatar(user, binding.avatarImage, imageSize, imageSize);
            // Initials are only written when the user has no photo, so they act as a fallback to
            // the avatar image.
            if (user.photo == null) {
                ViewTools.setTextById(getView(), R.id.avatar_initials, user.getInitials());
            }
            // The keyboard is hidden before the fingerprint dialog opens as a child fragment
            // tagged "VerifyFingerPrint".
            if (user.hasRoaming && model.isFingerprintSupported()) {
                hideKeyboard();
                FingerprintAuthenticationDialogFragment fragment = new FingerprintAuthenticationDialogFragment();
                fragment.show(getChildFragmentManager(), "VerifyFingerPrint");
            } else {
                requestPinFocus();
            }
        }
    }

    /**
     * Shared by onResume and onCancelled, so cancelling the fingerprint dialog returns the user to
     * PIN entry. The first Action1 focuses the PIN field and forces the soft keyboard open.
     */
    private void requestPinFocus() {
        Observable.just(true)
                .b(300, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())
                .a(new Action1() {
                    @Override
                    public void call(Object o) {
                        binding.pinField.requestFocus();
                        InputMethodManager imm = ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
                        imm.showSoftInput(binding.pinField, InputMethodManager.SHOW_FORCED);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {

                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden whichever view currently
        // has focus.
        inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    // FingerprintAuthenticationDelegate

    @Override
    public final void onAuthenticated() {
        // A successful fingerprint ends the same way as a matching PIN.
        completeVerification();
    }

    @Override
    public final boolean isFingerprintAvailable() {
        // Reports the same capability check that onResume uses to decide whether to offer the
        // fingerprint dialog.
        return model.isFingerprintSupported();
    }

    @Override
    public final void onCancelled() {
        requestPinFocus();
    }
    /**
     * Single exit point for both a matching PIN and fingerprint success.
     */
    private void completeVerification() {
        delegate3.onPinVerified();
    }

}
