/*
 * Holds a network scan's surrounding text and satisfaction score; JSON output writes scanId under
 * the key id.
 */
package nl.elmeno.tmobile.capi.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
class NetworkScanUpdate(
    @SerialName("id")
    val scanId: String,
    val surrounding: String,
    val satisfaction: Int
) {
    fun toJson(): String {
        return Json.encodeToString(this)
    }
}
