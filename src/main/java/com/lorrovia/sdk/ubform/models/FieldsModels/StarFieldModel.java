/*
 * Integer field for star ratings that starts unanswered at -1. setValue accepts a float and rounds
 * it to the nearest whole star. Its parcel form writes the value a second time, after the integer
 * the parent already wrote. The parcel constructor reads both ints in order and keeps the second.
 */
package com.lorrovia.sdk.ubform.models.FieldsModels;

import android.os.Parcel;

import com.lorrovia.sdk.ubform.models.PageModel;

import org.json.JSONException;
import org.json.JSONObject;

public class StarFieldModel extends IntegerFieldModel {
    public static final Creator<StarFieldModel> CREATOR = new Creator<StarFieldModel>() {
        @Override
        public StarFieldModel createFromParcel(Parcel source) {
            return new StarFieldModel(source);
        }

        @Override
        public StarFieldModel[] newArray(int size) {
            return new StarFieldModel[size];
        }
    };

    public StarFieldModel(final JSONObject obj, final PageModel page) throws JSONException {
        super(obj, page);

        value = -1;
    }

    private StarFieldModel(Parcel source) {
        super(source);
        value = source.readInt();
    }

    @Override
    public final void setValue(final Object value) {
        // The argument must be a Float; for example, 3.5f rounds to 4 and 2.4f rounds to 2.
        this.value = Math.round((float) value);
        super.setValue(this.value);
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
