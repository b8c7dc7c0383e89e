// Stand-in for the RxJava 3 bridge of Room (room-rxjava3), which no registry here serves: only the call
// the app's DAO makes. Written from that caller, not from the library.
package androidx.room.rxjava3;

import io.reactivex.rxjava3.core.Single;
import java.util.concurrent.Callable;

public final class RxRoom {
    private RxRoom() {
    }

    /**
     * A Single that runs the query on each subscription; a null result fails it with
     * EmptyResultSetException.
     */
    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.defer(() -> {
            T value = callable.call();
            if (value == null) {
                return Single.error(new EmptyResultSetException("Query returned empty result set"));
            }
            return Single.just(value);
        });
    }
}
