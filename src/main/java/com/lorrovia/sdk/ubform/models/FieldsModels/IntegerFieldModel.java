/*
 * Holds an integer answer for a form field, using -1 as the unanswered marker: clear sets it,
 * hasValue checks for a non-negative value, and getValues and toJson expose it as a decimal string
 * or a boxed number. In a parcel it adds one int after the base class fields.
 */
package com.lorrovia.sdk.ubform.models.FieldsModels;

import android.os.Parcel;

import com.lorrovia.sdk.ubform.models.PageModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegerFieldModel extends FieldModel<Integer> {
    public static final Creator<IntegerFieldModel> CREATOR = new Creator<IntegerFieldModel>() {
        @Override
        public IntegerFieldModel createFromParcel(Parcel source) {
            return new IntegerFieldModel(source);
        }

        @Override
        public IntegerFieldModel[] newArray(int size) {
            return new IntegerFieldModel[size];
        }
    };

    IntegerFieldModel(JSONObject obj, PageModel page) throws JSONException {
        super(obj, page);
    }

    /**
     * The int must be read after super(source) has consumed the base fields, in the same order
     * writeToParcel writes them.
     */
    IntegerFieldModel(Parcel source) {
        super(source);
        value = source.readInt();
    }

    @Override
    public final boolean hasValue() {
        // Zero counts as answered; only negatives, such as the -1 set by clear, count as empty.
        return value >= 0;
    }

    @Override
    protected final ArrayList<String> getValues() {
        ArrayList<String> values = new ArrayList<>();
        values.add(String.valueOf(value));
        return values;
    }

    @Override
    public final Object toJson() {
        return value;
    }

    @Override
    public final void clear() {
        value = -1;
        changed = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.value);
    }
}
