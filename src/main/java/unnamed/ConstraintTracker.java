/*
 * Shares one tracked value among listeners. Tracking starts when the first listener is added and
 * stops when the last one is removed. Subclasses supply the initial value and the start and stop
 * hooks, and report changes through setState. setState updates the value under the lock and
 * notifies a snapshot of the listeners on the task executor.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class ConstraintTracker<T> {
    public static final String TAG = WorkLog.tag("ConstraintTracker");
    public final Context context;
    public T state;
    public final Object lock = new Object();
    public final Set<ConstraintListener<T>> listeners = new LinkedHashSet();
    public final TaskRunner taskExecutor;

    public ConstraintTracker(Context context, TaskRunner taskExecutor) {
        // Keeps the application context rather than the caller's, so a shorter-lived context isn't
        // held.
        this.context = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract T computeInitialState();

    public abstract void startTracking();

    public abstract void stopTracking();

    public void addListener(ConstraintListener<T> listener) {
        synchronized (this.lock) {
            // A listener already in the set is ignored: it isn't notified again and doesn't
            // restart tracking.
            if (this.listeners.add(listener)) {
                if (this.listeners.size() == 1) {
                    this.state = computeInitialState();
                    WorkLog.get().log(TAG, String.format("%s: initial state = %s", new Object[]{getClass().getSimpleName(), this.state}));
                    startTracking();
                }
                // Every newly added listener gets the current value right away, on the calling
                // thread, while the lock is held.
                listener.onConstraintChanged(this.state);
            }
        }
    }

    public void removeListener(ConstraintListener<T> listener) {
        synchronized (this.lock) {
            // Removing an absent listener, or removing one while others remain, leaves tracking
            // running.
            if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public void setState(T newState) {
        synchronized (this.lock) {
            T currentState = this.state;
            // Skips the update when the new value is the same reference or equal by equals. A null
            // current value with a non-null new value counts as a change.
            if (currentState != newState && (currentState == null || !currentState.equals(newState))) {
                this.state = newState;
                // Copies the listeners so the executor task iterates a fixed snapshot while the
                // set may change.
                final List<ConstraintListener<T>> listenersCopy = new ArrayList(this.listeners);
                this.taskExecutor.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        for (ConstraintListener<T> listener : listenersCopy) {
                            // Reads the field when the task runs, so if setState ran again before
                            // this task, listeners see the later value.
                            listener.onConstraintChanged(ConstraintTracker.this.state);
                        }
                    }
                });
            }
        }
    }
}
