/*
 * Stateless singleton DataState, so identity comparison finds it reliably.
 */
package unnamed

object EmptyDataState : DataState()
