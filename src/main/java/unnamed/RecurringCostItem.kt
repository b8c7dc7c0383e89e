/*
 * Declares an open, empty subclass of BaseItem that other classes can extend.
 */
package unnamed

open class RecurringCostItem : BaseItem()
