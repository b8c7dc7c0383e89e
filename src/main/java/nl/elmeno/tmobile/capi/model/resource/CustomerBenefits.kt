/*
 * Builds a CustomerBenefits from an ExpiringRecord by reading the HouseholdAddress string and
 * decoding each HouseholdSubscription array entry with kotlinx.serialization. Timer calls are
 * delegated to a CapiResourceDelegate that wraps the same record.
 */
package nl.elmeno.tmobile.capi.model.resource

import kotlinx.serialization.json.Json
import org.json.JSONObject
import unnamed.CapiResourceDelegate
import unnamed.ExpiringRecord
import unnamed.JsonFields
import unnamed.Timer

data class CustomerBenefits(val address: String, val benefits: List<CustomerBenefitSubscription>, private val capiDelegate: CapiResourceDelegate) : Timer by capiDelegate {

  companion object Factory {

    fun fromResponse(response: ExpiringRecord): CustomerBenefits = CustomerBenefits(
      address = JsonFields.optString(response.toJson(), "HouseholdAddress") ?: "",
      benefits = JsonFields.parseList(response.toJson().optJSONArray("HouseholdSubscription")) { json: JSONObject? ->
        Json.decodeFromString(CustomerBenefitSubscription.serializer(), json.toString())
      },
      capiDelegate = CapiResourceDelegate(response)
    )
  }
}
