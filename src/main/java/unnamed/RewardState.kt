/*
 * Holds the current and future reward choice, built from JSON by parse and passed between Android
 * components as a Parcelable. parse reads the string fields and takes the presentation text from
 * the selectable reward whose type equals the current reward. It also sorts the selectable rewards
 * by hierarchy. futureRewardJson yields a JSON body only after the future reward was marked
 * changed. writeToParcel and CREATOR must write and read the fields in the same order, including
 * the presence flag in front of the reward list.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import nl.elmeno.tmobile.capi.model.entity.SelectableReward

class RewardState(
    val currentReward: String,
    val currentRewardPresentation: String,
    val selectableRewards: List<SelectableReward>?,
    var futureReward: String?,
    val futureRewardDateTime: String,
    var wasChanged: Boolean = false
) : Parcelable {

    /**
     * Returns an object holding only FutureReward, for example FutureReward set to X, when
     * wasChanged is true and futureReward is non-empty; otherwise, or when put throws
     * JSONException, returns null.
     */
    val futureRewardJson: JSONObject?
        get() {
            if (wasChanged && futureReward?.isNotEmpty() == true) {
                val json = JSONObject()
                return try {
                    json.put("FutureReward", futureReward)
                    json
                } catch (e: JSONException) {
                    null
                }

            }
            return null
        }


    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currentReward)
        out.writeString(currentRewardPresentation)
        // A 0 or 1 flag records whether the list exists, so null and an empty list stay distinct
        // when read back.
        if (selectableRewards == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(selectableRewards.size)
            selectableRewards.forEach { reward ->
                reward.writeToParcel(out, flags)
            }
        }
        out.writeString(futureReward)
        out.writeString(futureRewardDateTime)
        out.writeInt(if (wasChanged) 1 else 0)
    }

    companion object {
        fun parse(json: JSONObject): RewardState {
            // Stays empty when no selectable reward matches the current reward; with several
            // matches the last one wins.
            var futureDescription = ""
            val currentReward = JsonFields.getString(json, "CurrentReward", "")
            val futureReward = JsonFields.getString(json, "FutureReward", "")
            val futureRewardDateTime = JsonFields.getString(json, "FutureRewardDateTime", "")
            var selectable: List<SelectableReward>? = null
            val selectableRewards: JSONArray? = json.optJSONArray("SelectableRewards")
            // An absent or empty array leaves selectable null, which is then passed on as an empty
            // list.
            if (selectableRewards != null && selectableRewards.length() > 0) {
                selectable = ArrayList()
                for (i in 0 until selectableRewards.length()) {
                    val rewardJson = selectableRewards.optJSONObject(i)
                    val selectableReward = SelectableReward.fromJson(rewardJson)
                    if (selectableReward.rewardType == currentReward) {
                        futureDescription = selectableReward.description
                    }
                    selectable.add(selectableReward)

                }

                selectable.sortWith { element, otherElement ->
                    compareByOrder(element, otherElement)
                }
            }
            return RewardState(
                currentReward,
                futureDescription,
                selectable
                    ?: listOf(),
                futureReward,
                futureRewardDateTime
            )
        }

        /**
         * Subtracts hierarchies so lower values sort first; for example, hierarchies 1 and 3 give
         * -2, placing the first reward ahead.
         */
        private fun compareByOrder(reward: SelectableReward, otherReward: SelectableReward) = reward.hierarchy - otherReward.hierarchy


        @JvmField
        val CREATOR: Parcelable.Creator<RewardState> = object :
            Parcelable.Creator<RewardState> {

            override fun createFromParcel(source: Parcel): RewardState {
                val currentReward = source.readString()
                val currentRewardPresentation = source.readString()
                val rewardsSize = source.readInt()
                // Reads the presence flag written by writeToParcel; any nonzero value means a size
                // and that many rewards follow.
                val selectableRewards: ArrayList<SelectableReward>? = if (rewardsSize == 0) {
                    null
                } else {
                    val size = source.readInt()
                    ArrayList<SelectableReward>(size).apply {
                        for (i in 0 until size) {
                            add(SelectableReward.CREATOR.createFromParcel(source))
                        }
                    }
                }
                val futureReward = source.readString()
                val futureRewardDateTime = source.readString()
                val wasChanged = source.readInt() != 0

                // These fields were written from non-null values by writeToParcel, so the
                // assertions hold for parcels it produced.
                return RewardState(
                    currentReward!!,
                    currentRewardPresentation!!,
                    selectableRewards,
                    futureReward,
                    futureRewardDateTime!!,
                    wasChanged
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<RewardState>(size)
        }


    }
}
