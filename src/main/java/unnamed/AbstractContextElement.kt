package unnamed

/**
 * Base class for context elements that hold their key as a constructor property.
 */
public abstract class AbstractContextElement(override val key: za1.c<*>) : za1.b {
  /**
   * Each override only calls the interface default. The class itself just fixes key as a
   * constructor property.
   */
  override fun <R> fold(
    initial: R,
    operation: (R, za1.b) -> R,
  ): R {
    return super.fold(initial, operation)
  }

  override operator fun <E : za1.b> get(key: za1.c<E>): E? {
    return super.get(key)
  }

  override fun minusKey(key: za1.c<*>): za1 {
    return super.minusKey(key)
  }

  override fun plus(context: za1): za1 {
    return super.plus(context)
  }
}
