/*
 * Models a static text block rather than an input. It carries the text and an html flag from JSON
 * and always reports that it has a value. getValue and getValues return the text, while toJson
 * returns null. clear only resets the changed flag and leaves the text in place. In a parcel the
 * flag is stored as one byte followed by the text.
 */
package com.lorrovia.sdk.ubform.models.FieldsModels;

import android.os.Parcel;

import com.lorrovia.sdk.ubform.models.PageModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ParagraphFieldModel extends FieldModel<Object> {
    public static final Creator<ParagraphFieldModel> CREATOR = new Creator<ParagraphFieldModel>() {
        @Override
        public ParagraphFieldModel createFromParcel(Parcel source) {
            return new ParagraphFieldModel(source);
        }

        @Override
        public ParagraphFieldModel[] newArray(int size) {
            return new ParagraphFieldModel[size];
        }
    };
    public boolean html;
    public String text;

    public ParagraphFieldModel(JSONObject obj, final PageModel page) throws JSONException {
        super(obj, page);

        // The flag stays false when the key is absent; a value that cannot be read as a boolean
        // makes getBoolean throw JSONException.
        if (obj.has("html")) {
            html = obj.getBoolean("html");
        }

        // optString yields an empty string when "text" is missing, so text is not null after JSON
        // parsing.
        text = obj.optString("text");
    }

    private ParagraphFieldModel(Parcel source) {
        super(source);
        // writeToParcel writes 1 or 0, and any nonzero byte reads back as true.
        html = source.readByte() != 0;
        text = source.readString();
    }

    @Override
    public final boolean hasValue() {
        return true;
    }

    @Override
    public final ArrayList<String> getValues() {
        ArrayList<String> values = new ArrayList<>();
        values.add(text);
        return values;
    }

    @Override
    public final Object getValue() {
        return text;
    }

    @Override
    public final void clear() {
        changed = false;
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
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (html ? 1 : 0));
        dest.writeString(this.text);
    }
}
