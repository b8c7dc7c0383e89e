/*
 * A single shared object that is a Sentinel and adds no members of its own.
 */
package unnamed

object DefaultSentinel : Sentinel()
