/*
 * Parses a JSON array of per-user usage records into Usages values, handing each record's nested
 * "VoipUsages" array to VoipUsage.fromJson with the same dateReader.
 */
package unnamed

import org.json.JSONArray

data class Usages(val voip_user_id: String, val phone_number: String, val total: Double, val voipusage:List<VoipUsage>) {
    companion object {

        fun fromJson(jsonArray: JSONArray?, dateReader: DateReader): List<Usages> {

            // A null array gives an empty list instead of an error, so callers never get null
            // back.
            return if (jsonArray == null) {
                emptyList()
            } else {
                val usages = ArrayList<Usages>()
                for (i in 0 until jsonArray.length()) {

                    val itemObject = jsonArray.getJSONObject(i)

                    val voipUserId = itemObject.optString("VoipUserId")

                    val phoneNumber = itemObject.optString("PhoneNumber")

                    // optDouble gives NaN, not zero, when "Total" is absent or not numeric.
                    val total = itemObject.optDouble("Total")

                    val voipUsageObject = itemObject.optJSONArray("VoipUsages")

                    val voipUsage = VoipUsage.fromJson(voipUsageObject, dateReader)

                    usages.add(Usages(voipUserId, phoneNumber, total, voipUsage))
                }
                usages
            }

        }

    }
}
