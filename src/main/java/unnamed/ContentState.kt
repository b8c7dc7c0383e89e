/*
 * Exposes a fixed TransitionData, given at construction, through the transitionData override of
 * InitialContentExit.
 */
package unnamed

internal class ContentState(private val data: TransitionData) : InitialContentExit() {
    override fun transitionData(): TransitionData = data
}
