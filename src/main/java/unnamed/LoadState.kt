/*
 * Lists exactly two load outcomes, Loaded and Empty, and no others.
 */
package unnamed

enum class LoadState {
    Loaded,
    Empty,
}
