/*
 * Internal sealed root class; its subclasses must sit in this package and module.
 */
package unnamed

internal sealed class BaseComponent
