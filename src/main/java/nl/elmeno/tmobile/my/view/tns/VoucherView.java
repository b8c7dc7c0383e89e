/*
 * A linear layout pairing a text input with a button, whose fields are bound from its own children
 * once inflation finishes. Callers can then set the button label or register an action that
 * receives the input's current text on each click. Both setters need inflation to have finished,
 * because until then button and input are null.
 */
package nl.elmeno.tmobile.my.view.tns;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import rx.functions.Action1;

public class VoucherView extends LinearLayout {
    AppCompatEditText input;
    Button button;

    public VoucherView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public AppCompatEditText getInput() {
        return input;
    }

    public Button getButton() {
        return button;
    }

    /**
     * A null text leaves the current label and a null action leaves the current listener, so each
     * public setter changes only its own part.
     */
    private void applyButton(final String text, final Action1<String> action) {
        if (text != null) {
            button.setText(text);
        }

        if (action != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The text is read at click time, so the action sees what was typed last.
                    action.call(input.getText().toString());
                }
            });
        }
    }

    public void setButtonText(final String text) {
        applyButton(text, null);
    }

    public void setButtonAction(final Action1<String> action) {
        applyButton(null, action);
    }
}
