package unnamed

import org.json.JSONObject

/**
 * The body of the second forgot-password call: the e-mail address of the account and the brand it
 * belongs to.
 */
class ResetAccountV2Request(val email: String, val brand: String) {

    /** The JSON body that is sent. */
    fun id(): String = JSONObject().put("Username", email).put("Brand", brand).toString()
}
