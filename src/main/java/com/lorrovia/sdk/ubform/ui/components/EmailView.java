package com.lorrovia.sdk.ubform.ui.components;

import android.content.Context;
import android.text.InputType;

import com.lorrovia.sdk.ubform.models.FieldsModels.EmailFieldModel;

public class EmailView extends USATextView {

    public EmailView(Context context, EmailFieldModel fieldModel) {
        super(context, fieldModel);
    }

    @Override
    protected final void configureEditText() {
        super.configureEditText();
        // Replaces whatever input type super set with the text class and email-address variation.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }
}
