/*
 * Declares UnspecifiedSpec, a stateless Destination singleton with no members of its own.
 */
package unnamed

public object UnspecifiedSpec : Destination()
