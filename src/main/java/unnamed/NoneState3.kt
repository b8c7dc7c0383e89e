/*
 * Single shared instance of PointerStateBase that adds no members.
 */
package unnamed

object NoneState3 : PointerStateBase()
