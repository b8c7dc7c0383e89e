package unnamed

/**
 * A view with the order it takes in an ordered container: a lower order stands higher up
 * (AbstractBuyMbsFragment.addOrderedView).
 */
open class PriorityViewTag<V>(val view: V, val order: Int)
