/*
 * Names two outcomes of an iteration: a bound was reached, or it finished.
 */
package unnamed

enum class IterationState {
    BoundReached,
    Finished
}
