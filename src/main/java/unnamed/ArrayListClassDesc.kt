/*
 * Describes list-shaped elements and reports the fixed ArrayList serial name.
 */
package unnamed

internal class ArrayListClassDesc(
    elementDesc: SerialDescriptor
) : ListLikeDescriptor(elementDesc) {
    override val serialName: String
        get() = "kotlin.collections.ArrayList"
}
