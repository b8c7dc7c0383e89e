/*
 * Static heading field built from an optional "text" key. It always has a value, exposes the text
 * through getValue and getValues, and adds nothing to the answers because toJson returns null. The
 * text is parcelled after the parent's data.
 */
package com.lorrovia.sdk.ubform.models.FieldsModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovia.sdk.ubform.models.PageModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaderFieldModel extends StringFieldModel {

    public static final Parcelable.Creator<HeaderFieldModel> CREATOR = new Parcelable.Creator<HeaderFieldModel>() {
        @Override
        public HeaderFieldModel createFromParcel(Parcel in) {
            return new HeaderFieldModel(in);
        }

        @Override
        public HeaderFieldModel[] newArray(int size) {
            return new HeaderFieldModel[size];
        }
    };
    private String text;

    public HeaderFieldModel(JSONObject json, PageModel page) throws JSONException {
        super(json, page);

        if (json.has("text")) {
            text = json.getString("text");
        }
    }

    private HeaderFieldModel(Parcel in) {
        super(in);
        text = in.readString();
    }

    @Override
    public final boolean hasValue() {
        // Always true, so isValid always holds for a heading.
        return true;
    }

    @Override
    public final ArrayList<String> getValues() {
        // A one-element list holding the text, which is null when the config had no "text" key.
        final ArrayList<String> values = new ArrayList<>();
        values.add(text);
        return values;
    }

    @Override
    public final Object toJson() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final String getValue() {
        // Returns the configured text; clear only resets the inherited value.
        return text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
    }

    @Override
    public final void clear() {
        value = "";
        changed = false;
    }
}
