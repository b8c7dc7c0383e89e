/*
 * Extends the string field with a list of options whose title and value are both strings, read
 * from the JSON "options" array. The answer is a string that starts empty, so hasValue reports an
 * answer only after a non-empty string is set. The radio field subclass maps a selected position
 * onto one of these option values. In a parcel the option list follows the string value written by
 * the parent.
 */
package com.lorrovia.sdk.ubform.models.FieldsModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovia.sdk.ubform.models.PageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionFieldModel extends StringFieldModel {
    public static final Creator<OptionFieldModel> CREATOR = new Creator<OptionFieldModel>() {
        @Override
        public OptionFieldModel createFromParcel(Parcel source) {
            return new OptionFieldModel(source);
        }

        @Override
        public OptionFieldModel[] newArray(int size) {
            return new OptionFieldModel[size];
        }
    };
    public List<Option> options = new ArrayList<>();

    OptionFieldModel(final JSONObject obj, final PageModel page) throws JSONException {
        super(obj, page);

        // Each element needs string "title" and "value" keys; getString throws JSONException when
        // either is absent.
        JSONArray options = obj.getJSONArray("options");
        for (int i = 0; i < options.length(); i++) {
            Option option = new Option();
            option.title = options.getJSONObject(i).getString("title");
            option.value = options.getJSONObject(i).getString("value");
            this.options.add(option);
        }

        this.value = "";
    }

    OptionFieldModel(Parcel source) {
        super(source);
        source.readList(options, Option.class.getClassLoader());
    }

    @Override
    public final boolean hasValue() {
        // Both null and the empty string count as unanswered here.
        return value != null && value.length() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(options);
    }

    /**
     * An option pair: title is the displayed text and value is the string stored as the answer
     * when the option is picked. It is written to a parcel as the title, then the value.
     */
    public static class Option implements Parcelable {
        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel source) {
                return new Option(source);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
        public String title;
        public String value;

        public Option() {
        }

        Option(Parcel source) {
            this.title = source.readString();
            this.value = source.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.value);
        }
    }
}
