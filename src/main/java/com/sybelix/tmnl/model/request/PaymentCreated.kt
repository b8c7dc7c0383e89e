/*
 * Holds a payment reference id and URL read from a multi-valued map: each takes the first value
 * under its key, or null if the key is absent.
 */
package com.sybelix.tmnl.model.request

data class PaymentCreated(
        val id: String?,
        val url: String?,
) {

    constructor(multiMap: Map<String, List<String>>): this(
            id = multiMap[KEY_ID]?.get(0),
            url = multiMap[KEY_URL]?.get(0),
    )

    private companion object {
        const val KEY_ID = "PaymentReferenceID"
        const val KEY_URL = "PaymentUrl"
    }

}
