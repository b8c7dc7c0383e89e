package unnamed

/**
 * Item factory bound to the layout that ArrayListSaver exposes.
 */
object ListSaver : ItemFactory3<RecordItem, ItemBinding>(ArrayListSaver.itemLayout)
