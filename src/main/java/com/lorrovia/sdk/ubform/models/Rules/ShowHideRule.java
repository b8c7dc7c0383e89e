/*
 * Parcelable rule that carries a visible flag, true by default, alongside the inherited page id
 * and values used for matching.
 */
package com.lorrovia.sdk.ubform.models.Rules;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowHideRule extends Rule implements Parcelable {

    public static final Parcelable.Creator<ShowHideRule> CREATOR = new Parcelable.Creator<ShowHideRule>() {
        public ShowHideRule createFromParcel(Parcel in) {
            return new ShowHideRule(in);
        }

        public ShowHideRule[] newArray(int size) {
            return new ShowHideRule[size];
        }
    };
    public boolean visible = true;

    public ShowHideRule() {
    }

    /**
     * Restores the flag from one byte, where any nonzero value means true, then reads the page id
     * and values in writeToParcel's order; both sides must change together.
     */
    protected ShowHideRule(Parcel in) {
        this.visible = in.readByte() != 0;
        this.pageId = in.readString();
        this.values = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.visible ? 1 : 0));
        dest.writeString(this.pageId);
        dest.writeStringList(this.values);
    }

}
