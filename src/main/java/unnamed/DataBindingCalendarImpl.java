/*
 * Binds the payment-plan date layout by finding its views once in the constructor. The layout has
 * no variables or observed fields, so setTitle is the only method that changes anything: it stores
 * the title and shows it in the app bar.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout fragment_payment_plan_extra (the postponement's date choice): the app bar, the
 * calendar, the chosen date and the action button; title is the app bar title.
 */
public class DataBindingCalendarImpl extends DataBindingCalendar {

    public DataBindingCalendarImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.action_button), root.findViewById(R.id.container),
                root.findViewById(R.id.calendar_view), root.findViewById(R.id.app_bar), null,
                root.findViewById(R.id.input), root.findViewById(R.id.label), null,
                root.findViewById(R.id.hint), root.findViewById(R.id.coordinator_layout), root.findViewById(R.id.footer));
        setRootTag(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The field is set and the app bar updated directly, because executeBindings does nothing.
        // Only this call ever puts the title on screen.
        this.title = title;
        appBar.setTitle(title);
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
        return false;
    }
}
