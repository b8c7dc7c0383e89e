package unnamed

/**
 * This is a shared single instance, built with a null argument to the base.
 */
object DefaultStateHolder : StateHolderBase(null)
