/*
 * A two-step PIN entry screen with five dots driven by a text field. Each text change fills one
 * dot per typed character, and a fifth character calls onPinEntered. The first full entry is kept
 * in firstPin while the pad slides out, clears and slides back in for confirmation. A matching
 * second entry saves the pin and switch state on the session user, tracks an analytics event,
 * shows a toast and calls the subclass hook onPinConfirmed. A mismatch shakes the pad and resets
 * both entries. Tapping the title stores a skip marker and calls onPinSkipped instead.
 */
package nl.elmeno.tmobile.my.fragment.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import nl.elmeno.android.legacy.ui.Dialogs;
import nl.elmeno.android.legacy.util.ViewTools;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.databinding.FragmentCreatePinBinding;
import nl.elmeno.tmobile.my.model.Avatar;
import nl.elmeno.tmobile.my.model.User;

public abstract class AbstractPinFragment extends BaseLoginFragment<FragmentCreatePinBinding>
{
    protected FrameLayout pinLayout;

    private Animation slideOutAnimation;
    private Animation slideInAnimation;
    private Animation shakeAnimation;

    /**
     * The five slots match the length of five that afterTextChanged checks, so changing the pin
     * length means changing both.
     */
    protected final ImageView[] pinDots = new ImageView[5];

    /**
     * firstPin being null marks that the next full entry is the first one; a mismatch sets it back
     * to null to restart the flow.
     */
    protected String firstPin = null;
    protected String confirmPin = null;

    /**
     * Read from the "changePin" argument, defaulting to false when there are no arguments; it only
     * selects the page name.
     */
    boolean isChangingPin = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // When the base class returns no view, all wiring is skipped and null is passed on.
        if (view != null)
        {
            pinLayout = binding.frameContainer;
            navigationHandled = true;

            isChangingPin = ((getArguments() != null) && getArguments().getBoolean("changePin", false));

            slideInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
            slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);

            shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

            pinDots[0] = binding.imageFirst;
            pinDots[1] = binding.imageSecond;
            pinDots[2] = binding.imageThird;
            pinDots[3] = binding.imageFourth;
            pinDots[4] = binding.imageFifth;

            final EditText pinField = (EditText) view.findViewById(R.id.pinInput);
            pinField.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
                {
                }

                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
                {
                }

                @Override
                public void afterTextChanged(final Editable s)
                {
                    final int length = s.toString().length();

                    // Each dot is filled when the text is longer than its index, so deleting
                    // characters empties dots again. For example, length 3 fills dots 0 to 2 and
                    // clears dots 3 and 4.
                    for (int i = 0; i < pinDots.length; i++)
                    {
                        if (length > i)
                        {
                            pinDots[i].setImageResource(R.drawable.bg_pincode);
                        }
                        else
                        {
                            pinDots[i].setImageDrawable(null);
                        }
                    }

                    // Fires only at exactly five characters. Clearing the field later runs this
                    // watcher again with length 0, which empties every dot.
                    if (length == 5)
                    {
                        onPinEntered();
                    }
                }
            });

            binding.titleText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View view)
                {
                    // Skipping needs both model and session; without them only an error dialog is
                    // shown and nothing is saved.
                    if ((model != null) && (session != null))
                    {
                        // Skipping stores a marker instead of a pin code
                        model.session.user.marketingChoice = "SKIP";
                        model.session.user.hasRoaming = false;

                        final Bundle params = new Bundle();
                        // If the user is eligible the event reports "touch_id_disabled", otherwise
                        // "ineligible"; the passcode is always reported as disabled on skip.
                        params.putString("touch_id", model.isTouchIdEligible() ?
                                "touch_id_disabled" : "ineligible");
                        params.putString("passcode", "passcode_disabled");
                        trackEvent("passcode_change", params);

                        // The user is persisted with the skip marker before the subclass hook
                        // runs.
                        model.session.saveUser();
                        onPinSkipped();
                    }
                    else
                    {
                        new AlertDialog.Builder(getActivity()).setTitle(R.string.create_pin_error_title).setMessage(
                                R.string.create_pin_error_message).setPositiveButton(R.string
                                .ok, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which)
                            {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                }
            });

            // Without a model or session, no avatar or switch setup happens and only the welcome
            // message is set.
            if ((model != null) && (session != null))
            {
                final User user = session.user;
                final int dim = getResources().getDimensionPixelSize(R.dimen.large_account_avatar_size);
                Avatar.showUserAvatar(user, (ImageView) view.findViewById(R.id.accountAvatar), dim, dim);

                // Initials are shown only when the user has no photo, in place of a picture.
                if (user.photo == null)
                {
                    ViewTools.setTextById(view, R.id.accountInitials, user.getInitials());
                }

                // The welcome text appears when marketingChoice is neither empty nor the skip
                // marker. A null value also passes both checks, because equals on a literal
                // returns false for null.
                if (!"".equals(user.marketingChoice) && !"SKIP".equals(user.marketingChoice))
                {
                    ViewTools.setTextFromResource(view, R.id.pinMessage, R.string.create_pin_welcome);
                }

                // The switch starts from user.hasRoaming only for eligible users; otherwise it is
                // forced off.
                if (model.isTouchIdEligible())
                {
                    binding.subtitleText.setText(R.string.create_pin_subtitle_touch_info);
                    binding.pinSwitch.setChecked(user.hasRoaming);
                }
                else
                {
                    binding.pinSwitch.setChecked(false);
                }
            }
            else
            {
                ViewTools.setTextFromResource(view, R.id.pinMessage, R.string.create_pin_welcome);
            }
        }

        return view;
    }

    protected abstract void onPinConfirmed();

    protected abstract void onPinSkipped();

    public final void onPinEntered()
    {
        final EditText pinField = binding.pinInput;

        // First entry: keep the pin and ask for it again
        if (firstPin == null)
        {
            // The entry is captured before the animation starts, and the field is cleared only
            // when the slide-out ends.
            firstPin = pinField.getEditableText().toString();

            // The same Animation object is reused on later paths, so the listener set just before
            // each start decides what happens when it ends.
            slideOutAnimation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(final Animation animation)
                {
                }

                @Override
                public void onAnimationEnd(final Animation animation)
                {
                    pinField.setText("");

                    // The slide-in starts only after the field is cleared, so the pad comes back
                    // empty for the confirmation entry.
                    pinLayout.startAnimation(slideInAnimation);
                }

                @Override
                public void onAnimationRepeat(final Animation animation)
                {
                }
            });

            pinLayout.startAnimation(slideOutAnimation);

            // For eligible users the confirmation prompt goes in the footer, the content layout
            // appears, and the title is hidden, which also removes the skip tap target. Otherwise
            // only the pin message text changes.
            if (model.isTouchIdEligible())
            {
                binding.footerTextSecond.setText(R.string.create_pin_confirm_pin);
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.GONE);
                binding.hintText.setVisibility(View.GONE);
            }
            else
            {
                ViewTools.setTextFromResource(getView(), R.id.pinMessage, R.string.create_pin_confirm_pin);
            }
        }
        else
        {
            confirmPin = pinField.getEditableText().toString();

            // firstPin is non-null in this branch because the first branch set it.
            if (firstPin.equals(confirmPin))
            {
                slideOutAnimation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(final Animation animation)
                    {
                    }

                    @Override
                    public void onAnimationEnd(final Animation animation)
                    {
                        // The pad stays hidden after sliding out because no slide-in follows on
                        // success.
                        pinLayout.setVisibility(View.INVISIBLE);

                        final User user = model.session.user;
                        // The confirmed pin is stored in marketingChoice and the switch state in
                        // hasRoaming before the user is saved.
                        user.marketingChoice = firstPin;
                        user.hasRoaming = binding.pinSwitch.isChecked();

                        final Bundle params = new Bundle();
                        // The touch_id value is traced like this: if eligible and the switch is
                        // on, "touch_id_enabled"; if eligible and the switch is off,
                        // "touch_id_disabled"; if not eligible, "ineligible".
                        params.putString("touch_id", model.isTouchIdEligible() ? (user.hasRoaming ?
                                "touch_id_enabled" : "touch_id_disabled") : "ineligible");
                        params.putString("passcode", "passcode_enabled");
                        trackEvent("passcode_change", params);

                        model.session.saveUser();
                        Dialogs.cancelToast();
                        Dialogs.showViewToast(getActivity(), getActivity().getLayoutInflater().inflate(R.layout
                                .toast_pin, null),
                                R.string.create_pin_success);

                        // The subclass hook runs last, after the user is saved and the success
                        // toast is shown.
                        onPinConfirmed();
                    }

                    @Override
                    public void onAnimationRepeat(final Animation animation)
                    {
                    }
                });

                pinLayout.startAnimation(slideOutAnimation);
            }
            else
            {
                shakeAnimation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(final Animation animation)
                    {
                    }

                    @Override
                    public void onAnimationEnd(final Animation animation)
                    {
                        pinField.setText("");
                        // Both entries are cleared so the next five characters are treated as a
                        // new first entry.
                        firstPin = null;
                        confirmPin = null;

                        Dialogs.cancelToast();
                        Dialogs.showViewToast(getActivity(), getActivity().getLayoutInflater().inflate(R.layout
                                .toast_pin, null),
                                R.string.create_pin_no_match);
                    }

                    @Override
                    public void onAnimationRepeat(final Animation animation)
                    {
                    }
                });

                pinLayout.startAnimation(shakeAnimation);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        final EditText pinField = binding.pinInput;
        // Each resume focuses the hidden field and forces the soft keyboard open so digits can be
        // typed at once.
        pinField.requestFocus();

        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, which onPause does.
        inputMethodManager.showSoftInput(pinField, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public final String getPageName()
    {
        // The analytics page name depends on whether the screen was opened to change an existing
        // pin.
        return isChangingPin ? "pincode_wijzigen" : "pincode_aanmaken";
    }

    @Override
    public void onPause()
    {
        super.onPause();

        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The decor view's window token lets the keyboard close whichever view currently has
        // focus.
        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_create_pin;
    }
}
