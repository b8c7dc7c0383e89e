/*
 * Creates one shared value when this file's properties are first accessed, and every reader gets
 * that same value.
 */
package unnamed

val primaryFactory: i9 = o58()
