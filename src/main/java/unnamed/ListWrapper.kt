/*
 * Exposes an already loaded ItemList as a ListState that never reports loading.
 */
package unnamed

class ListWrapper(private val list: ItemList) : ListState {
    override val isLoading: Boolean get() = false
    override val items: ItemList get() = list
    override fun toString(): String {
        return super.toString()
    }

}
