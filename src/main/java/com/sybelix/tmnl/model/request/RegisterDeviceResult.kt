/*
 * Builds a result from a multimap of string lists, keeping only the first value under each of two
 * keys.
 */
package com.sybelix.tmnl.model.request

data class RegisterDeviceResult(val userId : String, val phoneId : String){
    companion object {
        private const val APP_USER_ID = "AppUserId"
        private const val PHONE_ID = "PhoneId"

        fun parse(multiMap: Map<String, List<String>>): RegisterDeviceResult {
            // A missing key yields an empty string, but an empty list under a present key throws.
            val userId = multiMap[APP_USER_ID]?.get(0) ?: ""
            val phoneId = multiMap[PHONE_ID]?.get(0) ?: ""
            return  RegisterDeviceResult(
                userId = userId,
                phoneId = phoneId
            )
        }
    }
}
