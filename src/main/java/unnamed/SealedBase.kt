/*
 * Empty sealed root: subclasses must live in this package and module.
 */
package unnamed

sealed class SealedBase
