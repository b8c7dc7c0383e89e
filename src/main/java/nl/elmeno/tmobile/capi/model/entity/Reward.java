/*
 * Parses a member's current and future reward plus the rewards that can be chosen, and writes only
 * a chosen future reward back out. While reading the selectable rewards, it copies the description
 * of each entry matching the current or future reward code into the option fields, then orders the
 * list by hierarchy. Member.toJson includes this object's toJson output only when it is non-null.
 */
package nl.elmeno.tmobile.capi.model.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deel van het member model voor het bepalen van de beloning
 */
public class Reward {

    public String currentReward;
    public String futureReward;
    public String futureRewardDateTime;
    public boolean futureRewardChosen = false;
    private List<SelectableReward> selectableRewards;
    public String currentRewardOption = "";
    private String futureRewardOption = "";

    public Reward(JSONObject json) {

        currentReward = json.optString("CurrentReward", "");
        // The literal text null is treated as no reward.
        if ("null".equals(currentReward)) currentReward = "";

        futureReward = json.optString("FutureReward", "");
        if ("null".equals(futureReward)) futureReward = "";

        futureRewardDateTime = json.optString("FutureRewardDateTime", "");
        if ("null".equals(futureRewardDateTime)) futureRewardDateTime = "";

        JSONArray list = json.optJSONArray("SelectableRewards");
        if (list != null && list.length() > 0) {
            selectableRewards = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                SelectableReward item = new SelectableReward(list.optJSONObject(i));
                // A reward that matches the current code is not checked against the future code,
                // so when both codes are equal only currentRewardOption is filled.
                if (item.rewardType.equals(currentReward)) {
                    currentRewardOption = item.description;
                }
                else
                    if (item.rewardType.equals(futureReward)) {
                        futureRewardOption = item.description;
                    }
                selectableRewards.add(item);
            }

            // Sorts by ascending hierarchy: 3, 1, 2 becomes 1, 2, 3.
            Collections.sort(selectableRewards, (a, b) -> a.hierarchy - b.hierarchy);
        }
        else {
            selectableRewards = Collections.emptyList();
        }
    }

    public final List<SelectableReward> getSelectableRewards() {
        return selectableRewards == null ? Collections.emptyList() : selectableRewards;
    }

    final JSONObject toJson() {

        JSONObject json = null;

        // Returns null unless callers have set futureRewardChosen (it defaults to false) and the
        // future reward is non-empty.
        if (futureRewardChosen &&
                futureReward != null &&
                !futureReward.isEmpty()) {

            json = new JSONObject();

            try {
                json.put("FutureReward", futureReward);
            } catch (JSONException je) {
                json = null;
            }
        }

        return json;
    }
}
