/*
 * Reads the first AccessToken, ErrorText and ErrorCode values from a multi-valued map, and absent
 * keys become null.
 */
package com.sybelix.tmnl.model.request

data class CreateTokenResult(
    val token: String?,
    val errorText: String?,
    val errorCode: String?
) {
    constructor(multiMap: Map<String, List<String>>) : this(
        multiMap["AccessToken"]?.get(0),
        multiMap["ErrorText"]?.get(0),
        multiMap["ErrorCode"]?.get(0)
    )

}
