package unnamed

/**
 * Implementers are ElriFenListener instances that also expose a model (the app's one, unless
 * they say otherwise).
 */
interface ModelProvider : ElriFenListener {

    val model: Model
        get() = LocaleManager.model
}
