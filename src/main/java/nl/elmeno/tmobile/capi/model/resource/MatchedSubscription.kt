/*
 * Holds nine nullable String fields for a matched subscription, marked @Serializable so a JSON
 * object can be decoded into it.
 */
package nl.elmeno.tmobile.capi.model.resource

import kotlinx.serialization.Serializable

@Serializable
data class MatchedSubscription(
  val customerNumber: String?,
  val orderStatus: String?,
  val zipCode: String?,
  val ossStatus: String?,
  val contractType: String?,
  val houseNumber: String?,
  val birthdate: String?,
  val bankAccountNumber: String?,
  val initials: String?,
)
