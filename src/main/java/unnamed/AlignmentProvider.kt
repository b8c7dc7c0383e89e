/*
 * Defines how an element reports the position of an alignment line; parent data defaults to null.
 */
package unnamed

interface AlignmentProvider {
    fun getParentData(): Any? = null
    fun getAlignment(alignmentLine: AlignmentLine): Int
}
