package unnamed

/**
 * A resource read from one API response; its timer is the response's cache time.
 */
abstract class BaseResponse(private val response: ExpiringRecord) : Timer by CapiResourceDelegate(response) {

    /** The entry labelled [label] in the response's "Resources" list, or null when it has none. */
    protected fun findResource(label: String): Resource? {
        val resources = response.toJson().optJSONArray("Resources") ?: return null
        for (i in 0 until resources.length()) {
            val resource = resources.optJSONObject(i)?.let { Resource(it) } ?: continue
            if (label == resource.label) return resource
        }
        return null
    }
}
