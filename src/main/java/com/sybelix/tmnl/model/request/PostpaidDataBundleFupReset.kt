package com.sybelix.tmnl.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Request payload for a postpaid data bundle FUP reset.
 */
@Serializable
data class PostpaidDataBundleFupReset(
    @SerialName("FupTypeCode") private val fupTypeCode: String?,
) {
    /**
     * fupTypeCode has no default, so a null is written as an explicit null rather than omitted.
     */
    fun toJSON() = Json.encodeToString(this)
}
