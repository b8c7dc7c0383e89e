/*
 * Shows one checkbox per option of a multi-choice field and keeps the model's value as the list of
 * checked option values. The constructor calls initLayout, which calls createContent to build the
 * boxes. Each click calls updateModel, which rebuilds the whole list from every box's state.
 * Values already in the model are shown as checked, but only when the model reports itself valid.
 */
package com.lorrovia.sdk.ubform.ui.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lorrovia.sdk.ubform.models.FieldsModels.CheckboxFieldModel;
import com.lorrovia.sdk.ubform.models.FieldsModels.OptionFieldModel;
import com.lorrovia.sdk.ubform.utils.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CheckboxView extends FieldView<CheckboxFieldModel> {

    /**
     * Holds one box per option, in option order. Each box's tag holds its option value.
     */
    private ArrayList<CheckBox> checkBoxes;


    public CheckboxView(Context context, CheckboxFieldModel fieldModel) {
        super(context, fieldModel);
        initLayout();
    }


    @Override
    protected final void createContent() {

        checkBoxes = new ArrayList<>();

        for(OptionFieldModel.Option option : fieldModel.options){
            CheckBox checkbox = new CheckBox(getContext());
            checkbox.setText(option.title);
            checkbox.setTag(option.value);
            checkbox.setTextSize(theme.textSize);
            LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            int margin = ViewUtils.dpToPx(getContext(), 7);
            // The negative left margin pulls each box 7dp to the left of the content layout's
            // edge.
            checkboxParams.setMargins(ViewUtils.dpToPx(getContext(), -7), margin, 0, margin);
            checkbox.setLayoutParams(checkboxParams);
            checkbox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every click rebuilds the selection from all boxes rather than toggling one
                    // value, so the model always mirrors the boxes.
                    updateModel(null);
                }
            });

            checkbox.setTypeface(theme.getTypeface(getContext()));
            checkbox.setTextColor(theme.textColor);

            //enabled color
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // Button tinting is applied only on API 21 and up: black when disabled and the
                // theme accent when enabled.
                checkbox.setButtonTintList(new ColorStateList(
                        new int[][]{
                                new int[]{-android.R.attr.state_enabled}, //disabled
                                new int[]{android.R.attr.state_enabled} //enabled
                        },
                        new int[]{
                                0xFF000000, //disabled
                                theme.accentColor //enabled
                        }
                ));
            }

            contentLayout.addView(checkbox);
            checkBoxes.add(checkbox);
        }

        //check preselected values
        if(fieldModel.isValid()){
            // Casts the model value to a LinkedList. Each stored value checks every box whose tag
            // matches it, and values with no matching box are ignored. setChecked does not fire
            // the click listener, so the model is not rewritten here.
            List<String> selectedOptionsValues = (LinkedList<String>) fieldModel.getValue();
            for(String optionValue : selectedOptionsValues){
                for(CheckBox checkbox : checkBoxes){
                    if(checkbox.getTag().equals(optionValue)) checkbox.setChecked(true);
                }
            }
        }
    }

    @Override
    protected final void updateModel(Object eventId) {
        // The list follows option order, not click order. It is empty when nothing is checked.
        LinkedList<String> selected = new LinkedList<>();
        for(CheckBox checkBox : checkBoxes){
            if(checkBox.isChecked()) selected.add((String)(checkBox.getTag()));

        }
        fieldModel.setValue(selected);
    }

    @Override
    protected Object getValueFromModel(){
        return fieldModel.getValue();
    }

    /**
     * Returns the same model value as getValueFromModel, cast to a list.
     */
    private List<String> getValueList(){
        return (List<String>)fieldModel.getValue();
    }
}
