/*
 * Creates a BackendImpl from the context, the backend name and the event continuation name.
 */
package unnamed;

import android.content.Context;

public abstract class BackendFactory {
    public static Backend createBackend(Context context, BackendName backendName, EventContinuationName eventContinuationName, CoroutineHandle coroutine) {
        return new BackendImpl(context, backendName, eventContinuationName);
    }
}
