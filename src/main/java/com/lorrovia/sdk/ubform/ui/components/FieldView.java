/*
 * Base layout for a form field: a vertical LinearLayout holding a label, a hidden error text, then
 * a content layout that each subclass fills in createContent. Subclass constructors call
 * initLayout after super, and initLayout adds those three views in that order before calling
 * createContent. contentLayout and label stay null until then. validate shows the error text when
 * a required, enabled field's model is invalid. Tapping the field sends a local "hideKeyboard"
 * broadcast and requests focus.
 */
package com.lorrovia.sdk.ubform.ui.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.transition.TransitionManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.sdk.ubform.R;
import com.lorrovia.sdk.ubform.models.FieldsModels.FieldModel;
import com.lorrovia.sdk.ubform.utils.ThemeConfig;
import com.lorrovia.sdk.ubform.utils.ViewUtils;

public abstract class FieldView<T extends FieldModel> extends LinearLayout {

    /**
     * These fields are package-private so that subclasses in this package can read them.
     */
    T fieldModel;
    private TextView errorView;
    ThemeConfig theme;
    private ForegroundColorSpan requiredSpan;
    private int spacing;

    LinearLayout contentLayout;
    TextView label;

    /**
     * retrieves the data from the model
     * @return the value from the model
     */
    protected abstract Object getValueFromModel();

    /**
     * updates the fieldView's model with the selected value
     * @param data the data it should receive
     */
    protected abstract void updateModel(Object data);

    /**
     * creates the whole content based on the fieldView's model
     */
    protected abstract void createContent();


    /**
     * This constructor leaves fieldModel and theme null.
     */
    public FieldView(Context context){
        super(context);
    }

    FieldView(final Context context, T fieldModel){
        super(context);
        this.fieldModel = fieldModel;
        this.setOrientation(VERTICAL);

        //override onClick to request focus
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.lorrovia.hideKeyboard");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                requestFocus();
            }
        });

        // Of this 32dp spacing, only a quarter is used, as the content layout's top padding.
        spacing = ViewUtils.dpToPx(getContext(), 32);
        // The theme is read from the model's page, so fieldModel and its page must be set before
        // construction.
        theme = fieldModel.page.theme;
        requiredSpan = new ForegroundColorSpan(theme.titleColor);
    }

    /**
     * creates a row that can be placed inside the contentLayout
     * @return the created row
     */
    final LinearLayout createRow() {

        // Adds the row to contentLayout, so it can only be called after initLayout has created
        // that layout.
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(rowParams);
        contentLayout.addView(row);

        return row;
    }

    /**
     * Creates the label (the title of the field)
     * @param description the label's text
     */
    void addLabel(String description){
        TextView labelView = new TextView(getContext());
        LayoutParams labelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(0, ViewUtils.dpToPx(getContext(), 20), 0, 0);
        labelView.setPadding(0, ViewUtils.dpToPx(getContext(), 12), 0, 0);
        labelView.setLayoutParams(labelParams);
        labelView.setTextSize(theme.titleSize);
        labelView.setTextColor(theme.titleColor);

        SpannableString content;
        content = new SpannableString(description);
        // A required field gets " *" appended, and the span colours only its last character:
        // "Name" becomes "Name *", with the span on index 5 to 6.
        if(fieldModel.required) {
            content = new SpannableString(description.concat(" *"));
            content.setSpan(requiredSpan, content.length()-1, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // The theme typeface wins. The medium sans-serif font is used only when there is no theme
        // typeface and useBoldTitle is set.
        Typeface typeface = theme.getTypeface(getContext());
        Typeface defaultBold = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        if(typeface != null){
            labelView.setTypeface(typeface);
        }
        else if(defaultBold != null && theme.useBoldTitle){
            labelView.setTypeface(defaultBold);
        }
        labelView.setText(content);
        this.addView(labelView);
        // The label is kept so that subclasses can change it later; MoodView clears its margins.
        this.label = labelView;
    }
    /**
     * Sets error visible
     * @param visible true if error should be visible
     */
    public final void setErrorVisible(boolean visible) {
        // errorView is null until initLayout runs, so calling this earlier does nothing.
        if (errorView != null) {
            errorView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * @return whether or not the fieldModels value is valid
     */
    public boolean validate(){

        // Optional or disabled fields always pass and have their error hidden.
        if (fieldModel.required && fieldModel.enabled) {

            if(!fieldModel.isValid()){
                TransitionManager.a(this);
                setErrorVisible(true);
                return false;
            }

            TransitionManager.a(this);
            setErrorVisible(false);

        }else {
            setErrorVisible(false);
        }

        return true;
    }

    /**
     * initializes the layout, do NOT forget to call this!
     */
    final void initLayout(){
        // The order of the addView calls sets the on-screen order: label, then error, then
        // content.
        addLabel(fieldModel.title);

        TextView erroView = new TextView(getContext());
        LayoutParams errorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        errorParams.setMargins(0, ViewUtils.dpToPx(getContext(), 4), 0, 0);
        erroView.setLayoutParams(errorParams);
        erroView.setTextSize(theme.errorTextSize);
        erroView.setTextColor(theme.errorColor);
        erroView.setTypeface(theme.getTypeface(getContext()));
        erroView.setText(getContext().getResources().getString(R.string.usa_field_error));
        erroView.setVisibility(GONE);

        addView(erroView);
        errorView = erroView;

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(VERTICAL);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(layoutParams);
        // spacing/4 uses integer division on pixels. On a 2x screen, 32dp is 64px, which gives
        // 16px.
        contentLayout.setPadding(0, spacing/4, 0, 0);

        addView(contentLayout);

        // Called last so that contentLayout and label already exist when the subclass builds its
        // content.
        createContent();
    }

    public T getFieldModel(){
        return fieldModel;
    }
}
