package nl.elmeno.tmobile.capi.model.resource

import org.json.JSONObject
import unnamed.CapiResourceDelegate
import unnamed.ExpiringRecord
import unnamed.JsonUtils
import unnamed.ShapeModifier
import unnamed.Timer

/**
 * Timer calls are forwarded to the CapiDelegate built from the same response the fields came from.
 */
data class CustomerBenefits(val address: String, val benefits: List<CustomerBenefitSubscription>, private val capiDelegate: CapiDelegate) : Timer by capiDelegate {

  companion object Factory {

    fun fromResponse(response: ExpiringRecord): CustomerBenefits = CustomerBenefits(
      address = JsonUtils.optString(response.toJson(), "HouseholdAddress") ?: "",
      benefits = JsonUtils.parseList(response.toJson().optJSONArray("HouseholdSubscription")) { json: JSONObject? ->
        ShapeModifier.json.decodeFromString(CustomerBenefitSubscription.serializer(), json.toString())
      },
      capiDelegate = CapiResourceDelegate(response)
    )
  }
}
