/*
 * Wraps a raw Long into a Duration by delegating to Durations.of.
 */
package unnamed

fun toDuration(value: Long): Duration {
    return Durations.of(value)
}
