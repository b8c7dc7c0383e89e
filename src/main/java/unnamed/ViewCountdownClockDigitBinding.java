/*
 * Holds the views of one flip digit of the countdown clock. inflate builds the layout without
 * attaching it, adds it to the parent only when asked, and passes the root to the constructor. The
 * constructor looks up all nine views by id and tags the root. The binding hooks do nothing, so
 * callers set the texts and halves through the public fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.elmeno.tmobile.my.R;

/**
 * Binding for layout view_countdown_clock_digit: the flip digit's upper and lower halves, front and
 * back, each with its text, and the divider between the halves. No bound expressions.
 */
public class ViewCountdownClockDigitBinding extends ViewDataBinding {
    public final FrameLayout frontUpper;
    public final FrameLayout frontLower;
    public final FrameLayout backUpper;
    public final FrameLayout backLower;
    public final TextView frontUpperText;
    public final TextView frontLowerText;
    public final TextView backUpperText;
    public final TextView backLowerText;
    public final View digitDivider;

    public ViewCountdownClockDigitBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.frontUpper = root.findViewById(R.id.front_upper);
        this.frontLower = root.findViewById(R.id.front_lower);
        this.backUpper = root.findViewById(R.id.back_upper);
        this.backLower = root.findViewById(R.id.back_lower);
        this.frontUpperText = root.findViewById(R.id.front_upper_text);
        this.frontLowerText = root.findViewById(R.id.front_lower_text);
        this.backUpperText = root.findViewById(R.id.back_upper_text);
        this.backLowerText = root.findViewById(R.id.back_lower_text);
        this.digitDivider = root.findViewById(R.id.digit_divider);
        setRootTag(root);
    }

    public static ViewCountdownClockDigitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets it supply the root's layout params,
        // while the attaching is left to the check below.
        View root = inflater.inflate(R.layout.view_countdown_clock_digit, parent, false);
        // A null parent leaves the root detached even when attachToParent is true.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ViewCountdownClockDigitBinding(null, root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, so executePendingBindings finds no work.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
