/*
 * Declares an empty sealed class, so its set of direct subclasses is closed at compile time.
 */
package unnamed

sealed class AbstractBase3
