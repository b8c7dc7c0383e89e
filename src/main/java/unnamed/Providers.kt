/*
 * Exposes one shared ErrorMapper, a CodeInputBinder created when the file initializes.
 */
package unnamed

val secondaryFactory: ErrorMapper = CodeInputBinder()
