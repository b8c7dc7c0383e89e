/*
 * Non-editable text field built from an optional "text" key. It always counts as having a value,
 * reports that text as its value, and adds nothing to the submitted answers because toJson returns
 * null.
 */
package com.lorrovia.sdk.ubform.models.FieldsModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovia.sdk.ubform.models.PageModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class CommentFieldModel extends FieldModel {

    public static final Parcelable.Creator<CommentFieldModel> CREATOR = new Parcelable.Creator<CommentFieldModel>() {
        @Override
        public CommentFieldModel createFromParcel(Parcel in) {
            return new CommentFieldModel(in);
        }

        @Override
        public CommentFieldModel[] newArray(int size) {
            return new CommentFieldModel[size];
        }
    };
    private String text;

    public CommentFieldModel(JSONObject json, PageModel page) throws JSONException {
        super(json, page);

        if (json.has("text")) {
            text = json.getString("text");
        }
    }

    private CommentFieldModel(Parcel in) {
        super(in);
        text = in.readString();
    }

    @Override
    public final boolean hasValue() {
        // Always true, so isValid never fails for this field, even when it is marked required.
        return true;
    }

    @Override
    public final ArrayList<String> getValues() {
        final ArrayList<String> values = new ArrayList<>();
        values.add(text);
        return values;
    }

    @Override
    public final Object toJson() {
        // Null answer, so in FormModel.buildData this field adds no key of its own, because
        // JSONObject.put with a null value leaves the name unmapped.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final Object getValue() {
        // Returns the configured text, not the value field that clear resets.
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
