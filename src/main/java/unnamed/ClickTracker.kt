package unnamed

/**
 * Logs the clicks of one screen: a label, or a section and a label.
 */
interface ClickTracker {
    fun track(args: Args)

    fun trackClick(event: Event)

    /** What was clicked: a label alone, or within a section. */
    sealed class Args {
        data class Label(val label: String) : Args()

        data class SectionLabel(val section: String, val label: String) : Args()
    }

    /** A click named by its label, the id of the clicked item or the value selected. */
    sealed class Event(val label: String) {
        class Label(label: String) : Event(label)

        class Item(id: String) : Event(id)

        class Selected(value: String) : Event(value)
    }
}
