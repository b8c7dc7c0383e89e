package nl.elmeno.tmobile.capi.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A Selectable Reward is an object which describes a selectable reward.<br>
 * <p/>
 * Properties:<br>
 * - description(optional): Textual information about the selectable reward.<br>
 * - rewardType (optional): The type of the reward.<br>
 * - eligible: Boolean representation to indicate if the customer is eligible for this reward<br>.
 * - hierarchy: The hierarchy of the reward.<br>
 *
 * @see SelectableRewards
 */
public class SelectableReward implements Parcelable {
    public String description;
    public String rewardType;
    public boolean eligible;

    public int hierarchy;

    /**
     * Leaves every field at its default: strings null, eligible false, hierarchy 0.
     */
    public SelectableReward() {
        super();
    }

    /**
     *
     * @param json input json
     */
    public SelectableReward(JSONObject json) {
        description = json.optString("Description", "");
        rewardType = json.optString("RewardType", "");
        // A reward counts as eligible unless IsEligible is present and false.
        eligible = json.optBoolean("IsEligible", true);
        hierarchy = json.optInt("Hierarchy", 0);
    }

    public static SelectableReward fromJson(JSONObject json) {
        return new SelectableReward(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order CREATOR reads: description, rewardType, eligible as 0/1, hierarchy. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(description);
        out.writeString(rewardType);
        out.writeInt(eligible ? 1 : 0);
        out.writeInt(hierarchy);
    }

    public static final Parcelable.Creator<SelectableReward> CREATOR = new Parcelable.Creator<SelectableReward>() {
        @Override
        public SelectableReward createFromParcel(Parcel source) {
            SelectableReward reward = new SelectableReward();
            reward.description = source.readString();
            reward.rewardType = source.readString();
            reward.eligible = source.readInt() != 0;
            reward.hierarchy = source.readInt();
            return reward;
        }

        @Override
        public SelectableReward[] newArray(int size) {
            return new SelectableReward[size];
        }
    };
}
