package unnamed

/**
 * Subclasses define apply; toString joins className and identity with an @.
 */
abstract class Effect {

    //applies the effect to the affected object.
    abstract fun apply(affected: Any?): Any?

    override fun toString() = this.className + "@" + this.identity
}
