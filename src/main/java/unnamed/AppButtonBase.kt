/*
 * Marks button components as a kind of BaseComponent, adding no members.
 */
package unnamed

interface AppButtonBase: BaseComponent
