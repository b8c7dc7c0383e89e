package unnamed

/**
 * The resources a call links to, each under the key that the call's "Resources" list names it
 * by. A plain add uses the route's own label as the key.
 */
class LinkedResourceSet {

    private val labelsByKey = LinkedHashMap<String, MutableList<ScreenRoute>>()

    fun add(label: ScreenRoute) = addNamed(label.labelName, label)

    fun addAll(vararg labels: ScreenRoute) = labels.forEach { add(it) }

    fun addNamed(key: String, label: ScreenRoute) {
        labelsByKey.getOrPut(key) { mutableListOf() }.add(label)
    }

    /** The keys, sent as resource labels so that the answer lists these resources. */
    fun build(): Set<String> = labelsByKey.keys

    /** The routes linked under [key], or null when there are none. */
    fun labelsFor(key: String): List<ScreenRoute>? = labelsByKey[key]

    override fun equals(other: Any?): Boolean = other is LinkedResourceSet && other.labelsByKey == labelsByKey

    override fun hashCode(): Int = labelsByKey.hashCode()
}
