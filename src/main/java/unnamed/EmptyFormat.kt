/*
 * A single shared ProgressHolder that adds and overrides nothing.
 */
package unnamed

object EmptyFormat : ProgressHolder()
