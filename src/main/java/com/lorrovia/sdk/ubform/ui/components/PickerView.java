/*
 * Dropdown field whose spinner lists a placeholder first and then the option titles, so spinner
 * position p stands for option p-1. Each selection writes the spinner position into the model. The
 * first selection comes from the model value, or else from a non-empty defaultValue, matched
 * against the option values.
 */
package com.lorrovia.sdk.ubform.ui.components;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorrovia.sdk.ubform.models.FieldsModels.ChoiceFieldModel;
import com.lorrovia.sdk.ubform.models.FieldsModels.OptionFieldModel;
import com.lorrovia.sdk.ubform.ui.customViews.MaterialSpinner;

import java.util.ArrayList;

public class PickerView extends FieldView<ChoiceFieldModel> {

    /**
     * Package-private, so other classes in this package can reach the spinner.
     */
    MaterialSpinner spinner;

    public PickerView(Context context, ChoiceFieldModel fieldModel) {
        super(context, fieldModel);
        initLayout();
    }

    @Override
    protected final void createContent() {

        spinner = new MaterialSpinner(getContext(), theme);

        spinner.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        spinner.setBackgroundColor(theme.backgroundColor);

        ArrayList<String> items = new ArrayList<>();

        String emptyValue = fieldModel.emptyValue;
        // "Select" is used as the placeholder when the model gives none.
        if(emptyValue == null) emptyValue = "Select";
        items.add(emptyValue);
        for(OptionFieldModel.Option option : fieldModel.options){
            items.add(option.title);
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                spinner.requestFocus();

                // Child 0 is the view showing the current selection. It is restyled, and the model
                // updated, only when that child is a TextView.
                View child = parent.getChildAt(0);

                if(child != null && child instanceof TextView){
                    ((TextView)child).setTextColor(theme.textColor);
                    ((TextView)(child)).setTypeface(theme.getTypeface(getContext()));
                    // The model receives the spinner position, where 0 is the placeholder: picking
                    // the second option stores 2.
                    updateModel(null);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {}
        });

        MySpinnerAdapter mySpinnerAdapter = new MySpinnerAdapter(getContext(), items, theme);

        mySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(mySpinnerAdapter);
        contentLayout.addView(spinner);

        String defaultValue = fieldModel.defaultValue;

        if(fieldModel.hasValue()){
            // The model's value takes priority over the default. An empty default is ignored.
            setPickerBasedOnModelValue(fieldModel.getValue());
        }else if(defaultValue != null && defaultValue.length() > 0){
            setPickerBasedOnModelValue(defaultValue);
        }
    }

    private void setPickerBasedOnModelValue(String value) {
        // If several options match, the loop keeps the last index. No match leaves -1 and the
        // selection unchanged, and +1 skips the placeholder, so option index 0 becomes position 1.
        int positionToSelect = -1;
        for(OptionFieldModel.Option option : fieldModel.options){
            if(value.equals(option.value)) {
                positionToSelect = fieldModel.options.indexOf(option);
            }
        }
        if(positionToSelect != -1) spinner.setSelection(positionToSelect+1);
    }


    @Override
    protected final void updateModel(Object eventId) {
        fieldModel.setValue(spinner.getSelectedItemPosition());
    }

    @Override
    protected Object getValueFromModel(){
        // Returns null whatever the model holds.
        return null;
    }
}
