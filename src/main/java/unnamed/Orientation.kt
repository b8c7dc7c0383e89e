/*
 * Enumerates exactly two orientations, Horizontal and Vertical.
 */
package unnamed

enum class Orientation {
    Horizontal,
    Vertical,
}
