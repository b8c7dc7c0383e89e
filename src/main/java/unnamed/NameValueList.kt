package unnamed

/**
 * POJO that contains a list of NameValues
 */
class NameValueList : Sequence<ValueElement> {
    /**
     * Insertion order is kept, and duplicate names are allowed.
     */
    val items: MutableList<ValueElement> = ArrayList()

    fun add(name: String, value: Any?) {
        items.add(ValueElement(name, value))
    }

    override fun iterator(): Iterator<ValueElement> {
        return items.iterator()
    }
}
