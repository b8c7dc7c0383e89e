/*
 * Radio-button field built on the option field. setValue receives a selected position and stores
 * that option's string value, or an empty string for -1. getValue returns that stored string, not
 * the position. It adds no parcel data of its own.
 */
package com.lorrovia.sdk.ubform.models.FieldsModels;

import android.os.Parcel;

import com.lorrovia.sdk.ubform.models.PageModel;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioFieldModel extends OptionFieldModel {
    public static final Creator<RadioFieldModel> CREATOR = new Creator<RadioFieldModel>() {
        @Override
        public RadioFieldModel createFromParcel(Parcel source) {
            return new RadioFieldModel(source);
        }

        @Override
        public RadioFieldModel[] newArray(int size) {
            return new RadioFieldModel[size];
        }
    };

    @Override
    public final Object getValue() {
        return value;
    }

    public RadioFieldModel(final JSONObject obj, final PageModel page) throws JSONException {
        super(obj, page);
    }

    private RadioFieldModel(Parcel source) {
        super(source);
    }

    @Override
    public final void setValue(final Object value) {
        // For example, position 2 stores options.get(2).value. Any position outside the list other
        // than -1 throws IndexOutOfBoundsException, and a non-Integer argument fails the cast.
        int selectedPos = (int) value;
        if (selectedPos == -1) {
            this.value = "";
        } else {
            this.value = options.get(selectedPos).value;
        }
        super.setValue(this.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
