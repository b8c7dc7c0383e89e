/*
 * Models a multi-select field whose answer is a linked list of the selected option values. The
 * options come from the JSON "options" array as title/value pairs. setValue replaces the list and
 * then lets FieldModel mark the field changed and publish getValues to the page. toJson turns the
 * list into a JSON array for the submitted answers, and the parcel form stores the options before
 * the selection.
 */
package com.lorrovia.sdk.ubform.models.FieldsModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovia.sdk.ubform.models.PageModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckboxFieldModel extends FieldModel<LinkedList<String>> {

    public static final Parcelable.Creator<CheckboxFieldModel> CREATOR = new Parcelable.Creator<CheckboxFieldModel>() {
        @Override
        public CheckboxFieldModel createFromParcel(Parcel in) {
            return new CheckboxFieldModel(in);
        }

        @Override
        public CheckboxFieldModel[] newArray(int size) {
            return new CheckboxFieldModel[size];
        }
    };
    public List<OptionFieldModel.Option> options;

    public CheckboxFieldModel(JSONObject json, PageModel page) throws JSONException {
        super(json, page);

        // Starts empty so hasValue, getValues and toJson work before any selection; a required,
        // enabled checkbox is invalid until setValue supplies a non-empty list.
        value = new LinkedList<>();

        options = new ArrayList<>();

        // getJSONArray throws JSONException when "options" is missing, so every checkbox config
        // needs it, and each entry needs string "title" and "value" keys too.
        JSONArray optionsJSON = json.getJSONArray("options");
        for (int i = 0; i < optionsJSON.length(); i++) {

            OptionFieldModel.Option option = new OptionFieldModel.Option();
            option.title = optionsJSON.getJSONObject(i).getString("title");
            option.value = optionsJSON.getJSONObject(i).getString("value");
            options.add(option);
        }
    }

    private CheckboxFieldModel(Parcel in) {
        super(in);
        options = new ArrayList<>();
        // Reads in the order writeToParcel wrote after the base fields: options first, then the
        // selected values.
        in.readList(options, OptionFieldModel.Option.class.getClassLoader());
        value = new LinkedList<>();
        in.readList(value, LinkedList.class.getClassLoader());
    }

    @Override
    public final boolean hasValue() {
        return value.size() > 0;
    }

    @Override
    public final ArrayList<String> getValues() {
        // A new list each call, so the list the page stores does not change when this field's list
        // is later replaced.
        return new ArrayList<>(value);
    }

    @Override
    public final void setValue(Object fieldValue) {
        // Assigned before the super call because FieldModel.setValue reads getValues; a non-null
        // list, even an empty one, is stored with the page rather than removed, and any argument
        // that is not a LinkedList throws ClassCastException.
        this.value = (LinkedList<String>) fieldValue;
        super.setValue(this.value);
    }

    @Override
    public final Object toJson() {
        //Create the answer array
        JSONArray array = new JSONArray();
        for (String item : value) {
            array.put(item);
        }
        return array;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(options);
        dest.writeList(value);
    }

    @Override
    public final void clear() {
        // Resets the selection without calling the page, so the page's stored values for this name
        // stay as they were.
        value = new LinkedList<>();
        changed = false;
    }
}
