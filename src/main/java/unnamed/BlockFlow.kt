/*
 * Flow whose collection runs the stored suspend block with the collector as its receiver.
 */
package unnamed

internal class BlockFlow<T>(
    private val block: suspend ValueEmitter<T>.() -> Unit
) : AbstractFlow<T>() {

    override suspend fun collectSafely(collector: ValueEmitter<T>) {
        collector.block()
    }

}
