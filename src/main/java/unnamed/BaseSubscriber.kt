package unnamed

import org.json.JSONObject

/**
 * A subscriber resource read from one API response, with the resources it links to by label.
 */
abstract class BaseSubscriber(response: ExpiringRecord) : BaseResponse(response) {

    abstract var resources: Map<String, Resource>

    companion object {
        /**
         * The entries of the "Resources" list by label; entries without a label are left out, and of
         * two with one label the later wins.
         */
        fun parseResources(json: JSONObject): Map<String, Resource> {
            val resources = mutableMapOf<String, Resource>()
            json.optJSONArray("Resources")?.forEach { _, entry ->
                val resource = Resource(entry)
                resource.label?.let { resources[it] = resource }
            }
            return resources
        }
    }
}
