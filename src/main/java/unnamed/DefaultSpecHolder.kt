package unnamed

/**
 * A single process-wide holder, built with SpecDefaults.DEFAULT.
 */
internal object DefaultSpecHolder : ItemFactory3<DefaultSpec, DefaultSpecValue>(SpecDefaults.DEFAULT)
