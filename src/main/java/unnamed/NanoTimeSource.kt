/*
 * Time source that reads the current time from System.nanoTime.
 */
package unnamed

object NanoTimeSource : AbstractTimeSource() {
    override fun currentNanos(): Long {
        return System.nanoTime()
    }
}
