/*
 * Data-free Destination; its single shared instance is the only value.
 */
package unnamed

object NoneAction: Destination()
