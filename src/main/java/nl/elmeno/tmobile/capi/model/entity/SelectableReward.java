package nl.elmeno.tmobile.capi.model.entity;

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
public class SelectableReward {
    public String description;
    public String rewardType;
    public boolean eligible;

    int hierarchy;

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
}
