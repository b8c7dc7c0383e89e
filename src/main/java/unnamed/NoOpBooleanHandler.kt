/*
 * Boolean callback that discards its argument and returns Unit.
 */
package unnamed

object NoOpBooleanHandler : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) = ignore(value)
    private fun ignore(state: Boolean) = Unit
}
