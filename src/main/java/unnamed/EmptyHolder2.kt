/*
 * Declares one shared Holder instance that adds no members of its own.
 */
package unnamed

object EmptyHolder2 : Holder()
