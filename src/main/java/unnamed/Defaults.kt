/*
 * Declares one shared object implementing Provider, with no members of its own.
 */
package unnamed

object Defaults : Provider
