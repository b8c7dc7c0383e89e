/*
 * Text field whose answer is a String and which counts as filled only when that string is a
 * syntactically valid email address.
 */
package com.lorrovia.sdk.ubform.models.FieldsModels;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Patterns;

import com.lorrovia.sdk.ubform.models.PageModel;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailFieldModel extends TextFieldModel {

    public static final Parcelable.Creator<EmailFieldModel> CREATOR = new Parcelable.Creator<EmailFieldModel>() {
        @Override
        public EmailFieldModel createFromParcel(Parcel in) {
            return new EmailFieldModel(in);
        }

        @Override
        public EmailFieldModel[] newArray(int size) {
            return new EmailFieldModel[size];
        }
    };

    public EmailFieldModel(JSONObject json, PageModel page) throws JSONException {
        super(json, page);
    }

    private EmailFieldModel(Parcel in) {
        super(in);
    }

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    public final boolean hasValue() {
        return value != null && !value.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(
                value).matches();
    }

    @Override
    public final String getText() {
        return value;
    }

    @Override
    public final void setValue(Object fieldValue) {
        // A non-String argument throws ClassCastException before anything reaches the parent.
        value = (String) fieldValue;
        super.setValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
