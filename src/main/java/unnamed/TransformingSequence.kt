/*
 * Lazy sequence that applies transformer to each source element as it is read; every iterator call
 * starts a fresh pass.
 */
package unnamed

class TransformingSequence<T, R>
constructor(private val sequence: Sequence<T>, private val transformer: (T) -> R) : Sequence<R> {

  override fun iterator(): Iterator<R> = object : Iterator<R> {
    val iterator = sequence.iterator()
    override fun next(): R {
      return transformer(iterator.next())
    }

    override fun hasNext(): Boolean {
      return iterator.hasNext()
    }
  }

  /**
   * Builds on the source and transformer, not on this wrapper.
   */
  fun <E> flatMap(iterator: (R) -> Iterator<E>): Sequence<E> = FlatteningSequence(sequence, transformer, iterator)
}
