/*
 * Wraps one nullable FUP type code as the FupTypeCode field and encodes it with the default Json
 * instance.
 */
package nl.elmeno.tmobile.capi.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class PostpaidDataBundleFupReset(
    @SerialName("FupTypeCode")
    val fupTypeCode: String?
){
    fun toJson(): String {
        return Json.encodeToString(this)
    }
}
