/*
 * Drains bytes from a segmented buffer into a blocking OutputStream one head segment at a time,
 * checking the timeout before each write and recycling emptied segments; flush and close delegate
 * directly.
 */
package unnamed

import unnamed.Buffer
import okio.Sink
import unnamed.Timeout
import unnamed.SegmentPool
import okio.checkOffsetAndCount
import java.io.OutputStream

class OutputStreamSink(private val out: OutputStream, private val timeout: Timeout) : Sink {
  override fun write(source: Buffer, byteCount: Long) {
    checkOffsetAndCount(source.size, 0, byteCount)
    var remaining = byteCount
    while (remaining > 0) {
      timeout.throwIfReached()
      val head = source.head!!
      val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
      out.write(head.data, head.pos, toCopy)

      // Positions advance only after out.write returns, so an exception leaves that chunk still in
      // the buffer.
      head.pos += toCopy
      remaining -= toCopy
      source.size -= toCopy

      if (head.pos == head.limit) {
        source.head = head.pop()
        SegmentPool.recycle(head)
      }
    }
  }

  override fun flush() {
    out.flush()
  }

  override fun close() {
    out.close()
  }

  override fun timeout(): Timeout = timeout

  override fun toString() = "sink($out)"
}
