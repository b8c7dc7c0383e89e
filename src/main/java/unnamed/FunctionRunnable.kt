package unnamed

/**
 * An [Action] that invokes the given [Producer] when run.
 */
class FunctionRunnable(@JvmField val function: Producer) : Action {
    /**
     * Any value from invoke is ignored; exceptions reach the caller.
     */
    override fun run() {
        this.function.invoke()
    }
}
