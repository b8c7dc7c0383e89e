/*
 * Stateless singleton ChatSupport; every reference is the same instance.
 */
package unnamed

object EmptyViewState : ChatSupport()
