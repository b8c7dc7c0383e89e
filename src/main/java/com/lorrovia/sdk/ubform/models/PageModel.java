/*
 * A form page that keeps its fields and the current answers keyed by field name, and acts as an
 * Observable hub. Answer changes are published with the field name as the argument, validation
 * publishes the first invalid FieldView (or null), and visibility changes publish a CarrierPigeon,
 * so observers tell them apart by argument type. Parcelling keeps fields, answers, rules and
 * theme, but rebuilds the view list empty and re-links each field to the page.
 */
package com.lorrovia.sdk.ubform.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovia.sdk.ubform.models.FieldsModels.FieldModel;
import com.lorrovia.sdk.ubform.models.Rules.JumpRule;
import com.lorrovia.sdk.ubform.ui.components.FieldView;
import com.lorrovia.sdk.ubform.utils.ThemeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

public class PageModel extends Observable implements Parcelable {

    public static final Creator<PageModel> CREATOR = new Creator<PageModel>() {
        @Override
        public PageModel createFromParcel(Parcel in) {
            return new PageModel(in);
        }

        @Override
        public PageModel[] newArray(int size) {
            return new PageModel[size];
        }
    };
    public String title;
    public String pageId;
    public String description;
    public boolean visible;
    public boolean last;
    public ArrayList<JumpRule> jumpRules;
    public List<FieldModel> fields;
    public ThemeConfig themeConfig;
    public int index;
    public CopyModel copyModel;
    /**
     * Maps each field name to that field's getValues result, kept current by FieldModel.setValue
     * through putFieldValues and removeFieldValues.
     */
    public Map<String, ArrayList<String>> fieldValues;
    public List<FieldView> fieldViews;

    public PageModel() {
        super();
        fields = new ArrayList<>();
        fieldValues = new HashMap<>();
        fieldViews = new ArrayList<>();
    }

    private PageModel(Parcel parcel) {
        super();
        this.fields = new ArrayList<>();
        parcel.readList(this.fields, FieldModel.class.getClassLoader());
        // Answers are written as a count followed by name and string-list pairs; an empty map
        // writes 0 and reads back as an empty map.
        int size = parcel.readInt();
        this.fieldValues = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            final String key = parcel.readString();
            final ArrayList<String> values = parcel.createStringArrayList();
            this.fieldValues.put(key, values);
        }
        this.fieldViews = new ArrayList<>();

        this.index = parcel.readInt();
        this.title = parcel.readString();
        this.description = parcel.readString();
        this.visible = parcel.readByte() != 0;
        this.last = parcel.readByte() != 0;
        this.jumpRules = parcel.createTypedArrayList(JumpRule.CREATOR);
        this.pageId = parcel.readString();

        // Fields come back without their page, so each is re-pointed here; only fields with a
        // show/hide rule are registered as observers, the same ones that react in
        // FieldModel.update.
        for (final FieldModel fieldModel : fields) {
            fieldModel.page = this;
            if (fieldModel.showHideRule != null) {
                this.addObserver(fieldModel);
            }
        }
        // Read last to match the last write in writeToParcel; the loop above reads nothing from
        // the parcel.
        this.themeConfig = parcel.readParcelable(ThemeConfig.class.getClassLoader());
    }

    public final void putFieldValues(final String key, final ArrayList<String> fieldValue) {
        fieldValues.put(key, fieldValue);
        // Observable only notifies after setChanged, so every notify here is paired with it.
        setChanged();
        notifyObservers(key);
    }

    public final void removeFieldValues(final String key) {
        fieldValues.remove(key);
        setChanged();
        notifyObservers(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.fields);
        parcel.writeInt(fieldValues.size());
        for (final Map.Entry<String, ArrayList<String>> entry : this.fieldValues.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeStringList(entry.getValue());
        }
        parcel.writeInt(this.index);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeByte((byte) (visible ? 1 : 0));
        parcel.writeByte((byte) (last ? 1 : 0));
        parcel.writeTypedList(jumpRules);
        parcel.writeString(pageId);
        parcel.writeParcelable(themeConfig, flags);
    }

    public final boolean areFieldsValid() {
        boolean fieldsValid = true;
        FieldView scrollToView = null;
        // Every view is validated, even after a failure, and the first failing one is kept; with
        // view A valid and views B and C invalid, the page notifies with B and returns false.
        for (final FieldView child : fieldViews) {
            if (!child.validate()) {
                fieldsValid = false;
                if (scrollToView == null) {
                    fieldsValid = false;
                    scrollToView = child;
                }
            }
        }
        setChanged();
        notifyObservers(scrollToView);
        return fieldsValid;
    }

    public final void notifyFieldChanged(final FieldModel.CarrierPigeon carrierPigeon) {
        setChanged();
        notifyObservers(carrierPigeon);
    }
}
