/*
 * An open class that inherits StateHolder unchanged and can be subclassed.
 */
package unnamed

open class BaseState : StateHolder()
