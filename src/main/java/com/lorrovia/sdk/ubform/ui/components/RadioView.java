/*
 * Single-choice field built as a RadioGroup with one button per option, where each button's id is
 * its option index counted from 0. Checking a button passes that id to the model through
 * updateModel. A value already in the model is matched against the option values to find which
 * button to check.
 */
package com.lorrovia.sdk.ubform.ui.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorrovia.sdk.ubform.models.FieldsModels.OptionFieldModel;
import com.lorrovia.sdk.ubform.models.FieldsModels.RadioFieldModel;
import com.lorrovia.sdk.ubform.utils.ViewUtils;

public class RadioView extends FieldView<RadioFieldModel> {

    public RadioView(Context context, RadioFieldModel fieldModel) {
        super(context, fieldModel);
        initLayout();
    }


    @Override
    protected final void createContent() {
        RadioGroup radioGroup = new RadioGroup(getContext());
        LayoutParams rgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The -6dp left margin shifts the whole group left.
        int margin = ViewUtils.dpToPx(getContext(), -6);
        rgParams.setMargins(margin,0,0,0);
        radioGroup.setLayoutParams(rgParams);
        contentLayout.addView(radioGroup);
        int i = 0;
        for (OptionFieldModel.Option option : fieldModel.options) {
            RadioButton button = new RadioButton(getContext());
            button.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            button.setText(option.title);
            // The id equals the option position, so the third option gets id 2.
            button.setId(i++);
            button.setTypeface(theme.getTypeface(getContext()));
            button.setTextColor(theme.textColor);
            button.setTextSize(theme.textSize);
            int pad = ViewUtils.dpToPx(getContext(), 10);
            button.setPadding(0, pad, 0, pad);

            //enabled color
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                button.setButtonTintList(new ColorStateList(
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

            // The same listener is set again on each pass, and the last one wins. All of them
            // behave the same.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is the option index, or -1 when the group is cleared.
                    updateModel(checkedId);
                }
            });
            radioGroup.addView(button);
        }
        if (fieldModel.hasValue()) {
            int positionToSelect = -1;
            for(OptionFieldModel.Option option : fieldModel.options){
                // If several options match, the last match wins. No match leaves -1, and check(-1)
                // clears the group. check() also notifies the listener, so updateModel receives
                // the index.
                if(fieldModel.value.equals(option.value)) {
                    positionToSelect = fieldModel.options.indexOf(option);
                }
            }

            radioGroup.check(positionToSelect);
        }
    }

    @Override
    protected final void updateModel(Object eventId) {
        fieldModel.setValue(eventId);
    }

    @Override
    protected Object getValueFromModel(){
        // Returns the model's raw value field rather than going through getValue.
        return fieldModel.value;
    }
}
