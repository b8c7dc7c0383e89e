/*
 * Holds the views of the password strength layout for code that shows a strength. The constructor
 * looks each view up once under the root view. inflate hands the work to DataBindingUtil, which
 * builds the concrete binding for the layout, since this class is abstract.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** The five strength indicators of layout view_password_strength and the strength's text. */
public abstract class PasswordStrengthBinding extends ViewDataBinding {
    /**
     * The indicators run from first to fifth, and each is looked up by its own id, so an id that
     * is absent under root leaves that field null.
     */
    public final ImageView firstIndicator;
    public final ImageView secondIndicator;
    public final ImageView thirdIndicator;
    public final ImageView fourthIndicator;
    public final ImageView fifthIndicator;
    public final TextView strengthText;

    /**
     * localFieldCount goes straight to ViewDataBinding. Views are resolved only under root, so
     * root must be the inflated view_password_strength layout.
     */
    protected PasswordStrengthBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.firstIndicator = root.findViewById(R.id.first_indicator);
        this.secondIndicator = root.findViewById(R.id.second_indicator);
        this.thirdIndicator = root.findViewById(R.id.third_indicator);
        this.fourthIndicator = root.findViewById(R.id.fourth_indicator);
        this.fifthIndicator = root.findViewById(R.id.fifth_indicator);
        this.strengthText = root.findViewById(R.id.strength_text);
    }

    /**
     * When attachToRoot is false, root only supplies layout params and the caller adds the view
     * itself.
     */
    public static PasswordStrengthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_password_strength, root, attachToRoot);
    }
}
