/*
 * Wraps one packed Long so it can be passed as a ValueContainer.
 */
package unnamed

class PackedValue(val value: Long) : ValueContainer
