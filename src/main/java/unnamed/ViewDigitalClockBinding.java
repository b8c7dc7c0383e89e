/*
 * The constructor looks up each of the twelve views by id once, so callers work on the fields
 * instead of searching the tree. A view id missing from the layout leaves its field null. inflate
 * is the usual way in. With no bound expressions, the data binding hooks below all do nothing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.view.flipclock.CountDownDigit;

/**
 * Binding for layout view_digital_clock: three groups of flip digits (three, two and two), the
 * splitters between the groups and a label under each group. No bound expressions.
 */
public class ViewDigitalClockBinding extends ViewDataBinding {
    public final CountDownDigit firstDigitFirstGroup;
    public final CountDownDigit secondDigitFirstGroup;
    public final CountDownDigit thirdDigitFirstGroup;
    public final CountDownDigit firstDigitSecondGroup;
    public final CountDownDigit secondDigitSecondGroup;
    public final CountDownDigit firstDigitThirdGroup;
    public final CountDownDigit secondDigitThirdGroup;
    public final TextView firstSecondSplitter;
    public final TextView secondThirdSplitter;
    public final TextView firstGroupLabel;
    public final TextView secondGroupLabel;
    public final TextView thirdGroupLabel;

    public ViewDigitalClockBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding there are no observable fields to track, which matches the
        // empty onFieldChange.
        super(bindingComponent, root, 0);
        this.firstDigitFirstGroup = root.findViewById(R.id.first_digit_first_group);
        this.secondDigitFirstGroup = root.findViewById(R.id.second_digit_first_group);
        this.thirdDigitFirstGroup = root.findViewById(R.id.third_digit_first_group);
        this.firstDigitSecondGroup = root.findViewById(R.id.first_digit_second_group);
        this.secondDigitSecondGroup = root.findViewById(R.id.second_digit_second_group);
        this.firstDigitThirdGroup = root.findViewById(R.id.first_digit_third_group);
        this.secondDigitThirdGroup = root.findViewById(R.id.second_digit_third_group);
        this.firstSecondSplitter = root.findViewById(R.id.first_second_splitter);
        this.secondThirdSplitter = root.findViewById(R.id.second_third_splitter);
        this.firstGroupLabel = root.findViewById(R.id.first_group_label);
        this.secondGroupLabel = root.findViewById(R.id.second_group_label);
        this.thirdGroupLabel = root.findViewById(R.id.third_group_label);
        // Tags the root with this binding so the data binding library can find the binding again
        // from the view.
        setRootTag(root);
    }

    /**
     * attachToParent is honoured only when parent is not null; otherwise the root comes back
     * unattached.
     */
    public static ViewDigitalClockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the parent supply the root's layout
        // params before addView attaches it by hand.
        View root = inflater.inflate(R.layout.view_digital_clock, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ViewDigitalClockBinding(null, root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Returning false tells a caller that the variable was not taken.
        return false;
    }
}
