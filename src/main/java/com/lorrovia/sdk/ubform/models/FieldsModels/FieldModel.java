/*
 * Base for every form field: it loads name, title, required and type from the JSON, tracks whether
 * the answer changed, and keeps the owning page's fieldValues map in step through setValue. Each
 * field with a rule observes its page; when the page announces the name its show/hide rule
 * watches, the field re-evaluates visibility, clears itself if hidden and reports through a
 * CarrierPigeon. Subclasses supply the answer type T, hasValue, getValues, toJson and clear, and
 * append their own data after the base fields when parcelled.
 */
package com.lorrovia.sdk.ubform.models.FieldsModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovia.sdk.ubform.models.PageModel;
import com.lorrovia.sdk.ubform.models.Rules.ShowHideRule;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FieldModel<T> implements Parcelable, Observer {

    public PageModel page;
    public ShowHideRule showHideRule;
    public T value;
    public boolean changed;
    public String name;
    public String title;
    public boolean required;
    public boolean enabled;
    private String type;

    FieldModel(JSONObject json, PageModel page) throws JSONException {
        this.page = page;
        this.type = json.getString("type");
        // Fields start disabled, so isValid is true regardless of required until setEnabled(true)
        // is called.
        enabled = false;

        if (json.has("name")) {
            name = json.getString("name");
        } else {
            name = "unknownField";
        }
        if (json.has("title")) {
            title = json.getString("title");
        }
        if (json.has("required")) {
            required = json.getBoolean("required");
        }
        changed = false;
    }

    /**
     * Must read in exactly the order writeToParcel writes; page is not parcelled, and PageModel's
     * parcel constructor reassigns it.
     */
    protected FieldModel(Parcel in) {
        this.changed = in.readByte() != 0;
        this.name = in.readString();
        this.title = in.readString();
        this.required = in.readByte() != 0;
        this.type = in.readString();
        this.showHideRule = in.readParcelable(ShowHideRule.class.getClassLoader());
        this.enabled = in.readByte() != 0;
    }

    @Override
    public void update(Observable source, Object object) {
        // The page also notifies with FieldView and CarrierPigeon objects; only String keys, the
        // field names sent by putFieldValues and removeFieldValues, can affect a rule.
        if (!(object instanceof String) || showHideRule == null) {
            return;
        }
        if (showHideRule.pageId.equals(object)) {
            //The show/hide rule of this field depends on the changed value.
            final boolean isShowRuleMet = isShowRuleMet();
            if (!isShowRuleMet) {
                clear();
            }
            page.notifyFieldChanged(new CarrierPigeon(name, isShowRuleMet));
        }
    }

    public final boolean isShowRuleMet() {
        boolean result = true;
        if (showHideRule != null) {
            final boolean isJumpToSame = showHideRule.matchesPage(page);
            final boolean isShowRule = showHideRule.visible;
            // Equivalent to isJumpToSame == isShowRule: a show rule is met when matchesPage is
            // true and a hide rule when it is false, and with no rule the field is shown.
            result = !(isJumpToSame && !isShowRule || !isJumpToSame && isShowRule);
        }
        return result;
    }

    protected abstract boolean hasValue();

    protected abstract ArrayList<String> getValues();

    /**
     * Return whether the field is valid or not.
     *
     * @return true if is valid, otherwise false
     */
    public final boolean isValid() {
        // True when the field is optional, disabled or answered; for example, a required, enabled
        // checkbox with an empty list is invalid.
        return !required || !enabled || hasValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.changed ? 1 : 0));
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeByte((byte) (this.required ? 1 : 0));
        dest.writeString(this.type);
        dest.writeParcelable(this.showHideRule, flags);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    public T getValue() {
        return value;
    }

    void setValue(Object fieldValue) {
        changed = true;
        // A null value removes this field's entry from the page; anything else stores getValues
        // under the name, and both paths notify the page's observers with the name.
        if (value == null) {
            page.removeFieldValues(this.name);
        } else {
            page.putFieldValues(this.name, getValues());
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling discards the answer through the subclass's clear.
        if (!enabled) {
            clear();
        }
    }

    public abstract Object toJson();

    public abstract void clear();

    public class CarrierPigeon {

        public final String fieldName;
        public final boolean visible;

        CarrierPigeon(final String fieldName, final boolean visible) {
            this.fieldName = fieldName;
            this.visible = visible;
        }
    }
}
