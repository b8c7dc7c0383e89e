/*
 * Subclasses inherit ParentBase with its constructor argument fixed to true.
 */
package unnamed

abstract class DefaultBase : ParentBase(true)
