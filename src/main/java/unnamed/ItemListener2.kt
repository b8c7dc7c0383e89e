/*
 * Callback pair told when an ItemHolder of any type is added or removed.
 */
package unnamed

interface ItemListener2 {

    fun onItemAdded(item: ItemHolder<*>)

    fun onItemRemoved(item: ItemHolder<*>)
}
