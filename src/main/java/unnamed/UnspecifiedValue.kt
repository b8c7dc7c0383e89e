/*
 * Singleton ProductInput built with null as its constructor argument.
 */
package unnamed

object UnspecifiedValue : ProductInput(null)
