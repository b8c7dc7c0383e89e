/*
 * Turns a Float into a MutableFloatState through FloatStateFactory.create.
 */
package unnamed

fun Float.toDp(): MutableFloatState = FloatStateFactory.create(this)
