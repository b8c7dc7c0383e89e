/*
 * Base for string-valued fields. The answer starts as an empty string, and clear restores that
 * empty string and resets the changed flag. hasValue treats any non-empty string as answered, and
 * getValues and toJson expose the raw string. In a parcel the string follows the base class
 * fields.
 */
package com.lorrovia.sdk.ubform.models.FieldsModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovia.sdk.ubform.models.PageModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StringFieldModel extends FieldModel<String> {

    public static final Parcelable.Creator<StringFieldModel> CREATOR = new Parcelable.Creator<StringFieldModel>() {
        public StringFieldModel createFromParcel(Parcel source) {
            return new StringFieldModel(source);
        }

        public StringFieldModel[] newArray(int size) {
            return new StringFieldModel[size];
        }
    };

    StringFieldModel(JSONObject obj, PageModel page) throws JSONException {
        super(obj, page);
        value = "";
    }

    /**
     * Read order must match writeToParcel: base fields first, then this string; subclasses add
     * theirs after it.
     */
    StringFieldModel(Parcel source) {
        super(source);
        value = source.readString();
    }

    @Override
    public boolean hasValue() {
        // Calls isEmpty on value directly, so it requires value to be non-null, which the JSON
        // constructor and clear ensure.
        return !value.isEmpty();
    }

    @Override
    protected ArrayList<String> getValues() {
        ArrayList<String> values = new ArrayList<>();
        values.add(value);
        return values;
    }

    @Override
    public Object toJson() {
        return value;
    }

    @Override
    public void clear() {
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
        dest.writeString(value);
    }
}
