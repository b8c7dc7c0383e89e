package unnamed

/**
 * Draggable state implementation responsible for preventing multiple scroll operation happening at the same
 * time.
 */
class DefaultDraggableState(
    val onDelta: (Float) -> Unit
) : DraggableState {

    private val dragScope: DragScope = object : DragScope {
        override fun dragBy(pixels: Float) {
            onDelta(pixels)
        }
    }

    private val dragMutex = MutatorMutex()

    /**
     * MutatorMutex lets a drag of equal or higher priority cancel the one running. Each dragBy in
     * block goes straight to onDelta.
     */
    override suspend fun drag(
        dragPriority: MutatePriority,
        block: suspend DragScope.() -> Unit
    ) {
        coroutineScope {
            dragMutex.mutateWith(dragScope, dragPriority, block)
        }
    }
}
