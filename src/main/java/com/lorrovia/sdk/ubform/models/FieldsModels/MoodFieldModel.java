/*
 * Extends the integer field with a list of titled options, each carrying an int value, parsed from
 * the JSON "options" array. A new instance starts unanswered at -1. setValue accepts an Integer,
 * stores it and forwards it to the inherited setValue. In a parcel the option list follows the
 * integer.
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

public class MoodFieldModel extends IntegerFieldModel {
    public static final Creator<MoodFieldModel> CREATOR = new Creator<MoodFieldModel>() {
        @Override
        public MoodFieldModel createFromParcel(Parcel source) {
            return new MoodFieldModel(source);
        }

        @Override
        public MoodFieldModel[] newArray(int size) {
            return new MoodFieldModel[size];
        }
    };
    public List<Option> options = new ArrayList<>();

    public MoodFieldModel(final JSONObject obj, final PageModel page) throws JSONException {
        super(obj, page);

        // Each entry needs a string "title" and an int "value"; a missing key, or a missing
        // "options" array, throws JSONException and aborts construction.
        JSONArray options = obj.getJSONArray("options");
        for (int i = 0; i < options.length(); i++) {
            Option option = new Option();
            option.title = options.getJSONObject(i).getString("title");
            option.value = options.getJSONObject(i).getInt("value");
            this.options.add(option);
        }

        // Starts unanswered, since hasValue treats -1 as empty.
        this.value = -1;
    }

    private MoodFieldModel(Parcel source) {
        super(source);
        // The option list is read after the inherited fields, the same order writeToParcel writes
        // it.
        source.readList(options, Option.class.getClassLoader());
    }

    @Override
    public final void setValue(final Object value) {
        // Anything other than an Integer fails here with ClassCastException before the inherited
        // setValue runs.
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
        dest.writeList(options);
    }

    /**
     * One mood choice: a display title plus the int that becomes the field value when chosen. Its
     * parcel form is the title, then the value.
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
        String title;
        public int value;

        public Option() {
        }

        Option(Parcel source) {
            this.title = source.readString();
            this.value = source.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeInt(this.value);
        }
    }
}
