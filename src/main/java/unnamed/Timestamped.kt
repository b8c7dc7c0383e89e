/*
 * A Snapshot that also exposes a Long timestamp to its implementers.
 */
package unnamed

interface Timestamped : Snapshot {
    val timestamp: Long
}
