/*
 * Holds a user's named network event with data and timestamp strings, encoded to JSON under the
 * keys Id, Data, Timestamp and Name.
 */
package nl.elmeno.tmobile.capi.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
class NetworkEvent(
    @SerialName("Id")
    val userId: Int,
    @SerialName("Data")
    val data: String,
    @SerialName("Timestamp")
    val timestamp: String,
    @SerialName("Name")
    val name: String
) {
    fun toJson(): String {
        return Json.encodeToString(this)
    }
}
