package unnamed;

/**
 * Stores and retrieves the first item emitted by a {@link Observable} it is subscribed to.
 */

public final class FirstValueObserver<T> extends ObservableSubscriber<T> {
    @Override
    public void onNext(T value) {
        // Only the first value is kept. Upstream is disposed right after, so no further items are
        // requested.
        if (this.value == null) {
            this.value = value;
            this.upstream.dispose();
            this.countDown();
        }
    }

    @Override
    public void onError(Throwable error) {
        // An error after a value is not recorded, but still releases any waiter.
        if (value == null) {
            this.error = error;
        }
        this.countDown();
    }
}
