/*
 * Participant holds one member's identity, role and optional reward, and converts it to and from
 * JSON and an Android Parcel. fromJson builds instances from incoming JSON, toJson builds the
 * object to post, and writeToParcel with CREATOR lets instances be parcelled and restored. The
 * parcel write order and read order must match field by field.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

class Participant(
    val msisdn: String,
    var name: String,
    val role: String,
    val isMe: Boolean,
    val reward: RewardState?,
    var shouldBeRemovedBeforePosting: Boolean = false
) : Parcelable {
    /**
     * True only for the exact, case-sensitive role "Owner".
     */
    val isOwner: Boolean
        get() = "Owner" == role

    /**
     * Returns null when the participant is flagged for removal or when a put throws, so callers
     * must skip nulls.
     */
    fun toJson(): JSONObject? {
        if (shouldBeRemovedBeforePosting) {
            return null
        }
        val json = JSONObject()
        try {
            json.put("Msisdn", msisdn)
            json.put("Name", name)
            json.put("Role", role)
            // Only the current user's own reward is sent, and only when futureRewardJson is not
            // null.
            if (isMe && reward != null) {
                val rewardJson = reward.futureRewardJson
                if (rewardJson != null) {
                    json.put("Reward", rewardJson)
                }
            }

        } catch (e: JSONException) {
            return null
        }
        return json
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(msisdn)
        out.writeString(name)
        out.writeString(role)
        out.writeInt(if (isMe) 1 else 0)
        // A 0 or 1 marker comes before the reward, so the reader knows whether a RewardState
        // follows.
        if (reward == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            reward.writeToParcel(out, flags)
        }
        out.writeInt(if (shouldBeRemovedBeforePosting) 1 else 0)

    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Participant> = object : Parcelable.Creator<Participant> {
            override fun createFromParcel(parcel: Parcel): Participant {
                // Kotlin evaluates arguments left to right, so the reads follow the write order:
                // three strings, isMe, the reward marker and reward, then the removal flag.
                return Participant(parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, (parcel.readInt() != 0), if (parcel.readInt() == 0) {
                        null
                    } else {
                        RewardState.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Participant?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Missing strings get "" as their fallback and IsCurrentUser defaults to false. The
         * removal flag always starts false here.
         */
        fun fromJson(json: JSONObject): Participant {
            val msisdn = JsonFields.getString(json, "Msisdn", "")
            val name = JsonFields.getString(json, "Name", "")
            val isMe = json.optBoolean("IsCurrentUser", false)
            val role = JsonFields.getString(json, "Role", "")

            // Check whether the reward exists
            val rewardJSON = json.optJSONObject("Reward")
            var reward: RewardState? = null
            if (rewardJSON != null) {
                reward = RewardState.parse(rewardJSON)
            }

            return Participant(msisdn, name, role, isMe, reward)
        }
    }
}
