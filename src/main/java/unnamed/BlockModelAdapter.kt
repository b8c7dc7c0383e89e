/*
 * Turns a lambda into a BlockAdapterBase; buildBlock hands the lambda the model, its position and
 * the list's last index, which is -1 when the list is empty.
 */
package unnamed

class BlockModelAdapter(private val block: (BindingItem<*, *>, Int, Int) -> BlockResult) :
    BlockAdapterBase() {
    override fun buildBlock(
        model: BindingItem<*, *>,
        position: Int,
        items: List<BindingItem<*, *>>
    ): BlockResult {
        return block.invoke(model, position, items.lastIndex)
    }
}
