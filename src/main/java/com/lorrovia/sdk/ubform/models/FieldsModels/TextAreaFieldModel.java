/*
 * Multi-line text field built on the single-line text field, with its own defaultValue taken from
 * the JSON "default" key. getText, getValue and toJson all return the current string, and clear
 * empties it. In a parcel this default follows the parent's default and placeholder, and reading
 * uses the same order.
 */
package com.lorrovia.sdk.ubform.models.FieldsModels;

import android.os.Parcel;

import com.lorrovia.sdk.ubform.models.PageModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TextAreaFieldModel extends TextFieldModel {
    public static final Creator<TextAreaFieldModel> CREATOR = new Creator<TextAreaFieldModel>() {
        @Override
        public TextAreaFieldModel createFromParcel(Parcel source) {
            return new TextAreaFieldModel(source);
        }

        @Override
        public TextAreaFieldModel[] newArray(int size) {
            return new TextAreaFieldModel[size];
        }
    };
    private String defaultValue;

    public TextAreaFieldModel(final JSONObject obj, final PageModel page) throws JSONException {
        super(obj, page);
        // optString gives an empty string when "default" is missing. This field is separate from
        // the parent's defaultValue, which is private there.
        defaultValue = obj.optString("default");
    }

    private TextAreaFieldModel(Parcel source) {
        super(source);
        defaultValue = source.readString();
    }

    @Override
    public final String getText() {
        return value;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final void clear() {
        value = "";
        changed = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.defaultValue);
    }

    @Override
    public final Object toJson() {
        return value;
    }
}
