/*
 * Single-choice field built on OptionFieldModel that adds optional "default" and "empty" strings
 * from the JSON. setValue turns a selection index into the chosen option's value before the parent
 * class records the change. The parcel form appends the two strings after the parent's data.
 */
package com.lorrovia.sdk.ubform.models.FieldsModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovia.sdk.ubform.models.PageModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceFieldModel extends OptionFieldModel {

    public static final Parcelable.Creator<ChoiceFieldModel> CREATOR = new Parcelable.Creator<ChoiceFieldModel>() {
        @Override
        public ChoiceFieldModel createFromParcel(Parcel in) {
            return new ChoiceFieldModel(in);
        }

        @Override
        public ChoiceFieldModel[] newArray(int size) {
            return new ChoiceFieldModel[size];
        }
    };
    public String defaultValue;
    public String emptyValue;

    public ChoiceFieldModel(JSONObject json, PageModel page) throws JSONException {
        super(json, page);

        // Both keys are optional; absent ones stay null, which writeString and readString carry
        // through the parcel unchanged.
        if (json.has("default")) {
            defaultValue = json.getString("default");
        }
        if (json.has("empty")) {
            emptyValue = json.getString("empty");
        }
    }

    private ChoiceFieldModel(Parcel in) {
        super(in);
        defaultValue = in.readString();
        emptyValue = in.readString();
    }

    @Override
    public final void setValue(Object fieldValue) {
        // The argument must be a boxed Integer; with index 2 the value becomes
        // options.get(1).value, and any index above options.size() throws
        // IndexOutOfBoundsException.
        int index = (int) fieldValue;
        // Index 0 is the empty entry, options start at 1
        if (index == 0) {
            value = "";
        } else {
            value = options.get(index - 1).value;
        }
        super.setValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(defaultValue);
        dest.writeString(emptyValue);
    }
}
