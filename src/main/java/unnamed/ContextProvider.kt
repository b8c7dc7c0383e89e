/*
 * Declares a context element type with a nested builder element.
 */
package unnamed

interface ContextProvider : ContextElement {
    interface Builder : ContextElement
}
