package unnamed

/**
 * Implementers are ElriFenListener instances that also expose a model.
 */
interface ModelProvider : ElriFenListener {

    val model: Model
}
