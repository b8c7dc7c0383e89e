/*
 * Singleton factory binding RecordItem to ItemBinding with ArrayListSaver.itemLayout.
 */
package unnamed

object ListSaver : BindingViewHolderFactory<RecordItem, ItemBinding>(ArrayListSaver.itemLayout)
