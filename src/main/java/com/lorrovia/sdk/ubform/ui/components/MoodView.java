/*
 * Shows a row of equal-width mood buttons, one per option, and allows only one to be selected at a
 * time. A click writes the button's number into the model and sends a local "ratingChanged"
 * broadcast with the model's value. Button images come from the theme's mood arrays, indexed by
 * value minus 1, or else from drawable resources named "mood_" plus the value. A value already in
 * the model is shown as selected when the buttons are built.
 */
package com.lorrovia.sdk.ubform.ui.components;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrovia.sdk.ubform.models.FieldsModels.MoodFieldModel;
import com.lorrovia.sdk.ubform.ui.customViews.DoubleDrawableButton;
import com.lorrovia.sdk.ubform.utils.ThemeConfig;
import com.lorrovia.sdk.ubform.utils.ViewUtils;

import java.util.List;
import java.util.Vector;

public class MoodView extends FieldView<MoodFieldModel> {

    /**
     * Holds the buttons in option order; a model value of n is treated as the button at index n-1.
     */
    private Vector<DoubleDrawableButton> buttons;
    private final LocalBroadcastManager broadcastManager;

    public MoodView(Context context, MoodFieldModel fieldModel) {
        super(context, fieldModel);
        initLayout();

        // Assigned after initLayout. It is only used by updateModel from clicks, which cannot
        // happen during construction.
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
    }


    @Override
    protected final void createContent() {
        // Called from initLayout after addLabel, so label exists and its margins can be reset.
        buttons = new Vector<>();

        addButtons();

        ((LayoutParams)label.getLayoutParams()).setMargins(0,0,0,0);
    }


    private void addButtons() {
        LinearLayout.LayoutParams buttonParams;
        LinearLayout row = createRow();

        // Zero width with weight 1 splits the row equally. The same params object is shared by
        // every button.
        buttonParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        buttonParams.weight = 1;
        buttonParams.setMargins(0, ViewUtils.dpToPx(getContext(), 6), 0, 0);

        row.setLayoutParams((LayoutParams) row.getLayoutParams());

        List<MoodFieldModel.Option> options = fieldModel.options;
        for (int i = 0; i < options.size(); ++i) {
            MoodFieldModel.Option option = options.get(i);
            final int value;
            // Values above 0 are used as given. Otherwise the option's position, starting at 1, is
            // used.
            if(option.value > 0){
                value = option.value;
            }else{
                value = i + 1;
            }

            final DoubleDrawableButton button = new DoubleDrawableButton(getContext());

            button.setLayoutParams(buttonParams);

            ThemeConfig theme = fieldModel.page.theme;
            if (theme.enabledMoods != null){
                // The array is indexed by value-1, so value 5 uses element 4. The array therefore
                // needs at least as many entries as the largest value.
                button.setEnabledDrawable(ContextCompat.a(getContext(), theme.enabledMoods[value - 1]));
            } else {
                String drawableName = "mood_" + value;
                // getIdentifier returns 0 when no drawable of that name exists.
                int resourceId = getResources().getIdentifier(drawableName, "drawable", getContext().getPackageName());
                button.setEnabledDrawable(ContextCompat.a(getContext(), resourceId));
            }

            if(theme.disabledMoods != null){
                button.setDisabledDrawable(ContextCompat.a(getContext(), theme.disabledMoods[value - 1]));
            }

            // Every button starts deselected; only a stored model value reselects one below.
            button.deselect();

            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselects every button, then selects the clicked one, so at most one stays
                    // selected.
                    for (DoubleDrawableButton b : buttons) b.deselect();
                    button.select();
                    updateModel(value);

                }
            });
            row.addView(button);
            buttons.add(button);

        }

        if (fieldModel.hasValue()) {
            // The stored value is used as a 1-based position: value 3 selects the third button.
            buttons.get(fieldModel.getValue() - 1).select();
        }
    }


    @Override
    protected final void updateModel(Object ratingValue) {
        // The model is set before the broadcast, so the intent carries the model's value rather
        // than the raw argument.
        fieldModel.setValue(ratingValue);

        Intent intent = new Intent("com.lorrovia.ratingChanged");
        intent.putExtra("value", fieldModel.getValue());
        broadcastManager.sendBroadcast(intent);

    }

    @Override
    protected Object getValueFromModel() {
        return getFieldModel().getValue();
    }

}
