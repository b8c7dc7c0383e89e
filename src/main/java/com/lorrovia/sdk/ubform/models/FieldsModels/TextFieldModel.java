/*
 * Single-line text field on top of the string field, adding an optional default value and a
 * placeholder from JSON. getValue returns getText(), which subclasses may override. setValue casts
 * its argument to String and forwards it to the inherited setValue. In a parcel the default and
 * then the placeholder follow the string value.
 */
package com.lorrovia.sdk.ubform.models.FieldsModels;

import android.os.Parcel;

import com.lorrovia.sdk.ubform.models.PageModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TextFieldModel extends StringFieldModel {

    public static final Creator<TextFieldModel> CREATOR = new Creator<TextFieldModel>() {
        @Override
        public TextFieldModel createFromParcel(Parcel source) {
            return new TextFieldModel(source);
        }

        @Override
        public TextFieldModel[] newArray(int size) {
            return new TextFieldModel[size];
        }
    };
    private String defaultValue;
    public String placeholder;

    public TextFieldModel(final JSONObject obj, final PageModel page) throws JSONException {
        super(obj, page);
        // Both keys are optional and stay null when absent; writeString and readString carry a
        // null through the parcel unchanged.
        if (obj.has("defaultValue")) {
            defaultValue = obj.getString("defaultValue");
        }
        if (obj.has("placeholder")) {
            placeholder = obj.getString("placeholder");
        }
    }

    TextFieldModel(Parcel source) {
        super(source);
        defaultValue = source.readString();
        placeholder = source.readString();
    }

    public String getText() {
        return value;
    }

    @Override
    public Object getValue() {
        return getText();
    }

    @Override
    public void setValue(final Object value) {
        // A non-String argument fails here with ClassCastException, while null is accepted and
        // stored.
        this.value = (String) value;
        super.setValue(this.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.defaultValue);
        dest.writeString(this.placeholder);
    }
}
