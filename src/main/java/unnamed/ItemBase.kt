/*
 * Gives Item an open, concrete subclass that adds no members.
 */
package unnamed

open class ItemBase : Item()
