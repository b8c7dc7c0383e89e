/*
 * Names the end of a range meant: lower or upper.
 */
package unnamed

enum class RangeBound {
    Min,
    Max
}
