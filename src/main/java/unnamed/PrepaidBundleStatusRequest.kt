package unnamed

import org.json.JSONObject

/**
 * The body sent to the prepaid bundle status of the line.
 */
class PrepaidBundleStatusRequest(private val value: JSONObject) {

    fun value(): JSONObject = value
}
