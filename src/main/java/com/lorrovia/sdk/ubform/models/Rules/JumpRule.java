/*
 * Holds a jump rule, which is a target page id plus the inherited page id and values. It
 * implements Parcelable so the rule can travel in a Parcel and be rebuilt through CREATOR.
 */
package com.lorrovia.sdk.ubform.models.Rules;

import android.os.Parcel;
import android.os.Parcelable;

public class JumpRule extends Rule implements Parcelable {

    public static final Parcelable.Creator<JumpRule> CREATOR = new Parcelable.Creator<JumpRule>() {
        public JumpRule createFromParcel(Parcel parcel) {
            return new JumpRule(parcel);
        }

        public JumpRule[] newArray(int size) {
            return new JumpRule[size];
        }
    };
    public String targetPageId;

    public JumpRule() {

    }

    /**
     * Reads the fields in the order writeToParcel writes them (target, page, values), so changing
     * one order without the other mixes up the strings.
     */
    private JumpRule(Parcel parcel) {
        this.targetPageId = parcel.readString();
        this.pageId = parcel.readString();
        this.values = parcel.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.targetPageId);
        dest.writeString(this.pageId);
        dest.writeStringList(this.values);
    }


}
