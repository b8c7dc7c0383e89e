package unnamed

/**
 * Returns the TransitionData it was built with, with no copy or change.
 */
internal class DataContent(private val data: TransitionData) : TargetContentEnter() {
    override fun getData(): TransitionData = data
}
