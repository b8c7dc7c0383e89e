/*
 * Integer field for a rating scale, adding optional low and high labels and a scale size. It also
 * holds a nullable required2 flag that the caller supplies rather than reading it from JSON. It
 * starts unanswered at -1 and setValue stores Integer selections. Its parcel form adds low, high,
 * scale and required2 after the integer, and the parcel constructor reads them back in that order.
 */
package com.lorrovia.sdk.ubform.models.FieldsModels;

import android.os.Parcel;

import com.lorrovia.sdk.ubform.models.PageModel;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingFieldModel extends IntegerFieldModel {
    public static final Creator<RatingFieldModel> CREATOR = new Creator<RatingFieldModel>() {
        @Override
        public RatingFieldModel createFromParcel(Parcel source) {
            return new RatingFieldModel(source);
        }

        @Override
        public RatingFieldModel[] newArray(int size) {
            return new RatingFieldModel[size];
        }
    };
    public String low;
    public String high;
    public int scale;
    public Boolean required2;

    public RatingFieldModel(final JSONObject obj, final PageModel page, Boolean required) throws JSONException {
        super(obj, page);
        // Each key is optional: when absent, scale stays 0 and the labels stay null.
        if (obj.has("scale")) {
            scale = obj.getInt("scale");
        }
        if (obj.has("low")) {
            low = obj.getString("low");
        }
        if (obj.has("high")) {
            high = obj.getString("high");
        }
        this.required2 = required;
        this.value = -1;
    }

    private RatingFieldModel(Parcel source) {
        super(source);
        low = source.readString();
        high = source.readString();
        scale = source.readInt();
        // readValue pairs with writeValue, so a null required2 survives the round trip instead of
        // becoming false.
        required2 = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public final void setValue(final Object value) {
        this.value = (Integer) value;
        super.setValue(this.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.low);
        dest.writeString(this.high);
        dest.writeInt(this.scale);
        dest.writeValue(this.required2);
    }
}
