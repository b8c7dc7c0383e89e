/*
 * Models one member of a subscription group, built either from JSON or from explicit values. It
 * can write a reduced form back to JSON: only msisdn, name, role and, for the current user, a
 * chosen reward are written out, while the other parsed fields stay local.
 */
package nl.elmeno.tmobile.capi.model.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Member {

    public String msisdn;
    private String role;
    public boolean isCurrentUser = false;
    public boolean suppressed = false;
    private String networkStatus;
    private String rateplanType;
    public String name;
    boolean eligibleForProgressiveDiscount;
    public Reward reward;

    /**
     * Leaves reward null, so toJson never writes a Reward for members built this way.
     */
    public Member(String msisdn, String name, String role, boolean isCurrentUser) {
        this.msisdn = msisdn;
        this.name = name;
        this.role = role;
        this.isCurrentUser = isCurrentUser;
    }

    public Member(JSONObject json) {
        msisdn = json.optString("Msisdn", "");
        name = json.optString("Name", "");

        isCurrentUser = json.optBoolean("IsCurrentUser", false);
        role = json.optString("Role", "");
        rateplanType = json.optString("RateplanType", "");

        reward = json.isNull("Reward") ? null : new Reward(json.optJSONObject("Reward"));

        networkStatus = json.optString("NetworkStatus", "");
        eligibleForProgressiveDiscount = json.optBoolean("IsEligibleForProgressiveDiscount", false);
    }

    public final boolean isOwner() {
        // Exact, case-sensitive match, so "owner" or an empty role is not an owner.
        return "Owner".equals(role);
    }

    final JSONObject toJson() {
        if (suppressed) {
            return null;
        }

        JSONObject json = new JSONObject();

        try {
            json.put("Msisdn", msisdn);
            json.put("Name", name);
            json.put("Role", role);

            JSONObject jsonReward = null;
            // The reward is sent only for the current user, and only when Reward.toJson yields an
            // object, which needs a chosen, non-empty future reward.
            if (isCurrentUser && reward != null && (jsonReward = reward.toJson()) != null) {
                json.put("Reward", jsonReward);
            }

            return json;
        } catch (JSONException je) {
            // Returns null below
        }

        return null;
    }
}
