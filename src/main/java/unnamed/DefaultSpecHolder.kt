package unnamed

/**
 * A single shared BindingViewHolderFactory for DefaultSpec, built from SpecDefaults.DEFAULT.
 */
internal object DefaultSpecHolder : BindingViewHolderFactory<DefaultSpec, DefaultSpecValue>(SpecDefaults.DEFAULT)
