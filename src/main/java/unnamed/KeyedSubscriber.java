package unnamed;

/**
 * Subscriber that also carries a key.
 *
 * @param <K> The key type
 */

public abstract class KeyedSubscriber<K, T> extends RxUtils2<T> {
    /**
     * Fixed at construction and never reassigned here.
     */
    public final K key;

    public KeyedSubscriber(K key) {
        this.key = key;
    }
}
