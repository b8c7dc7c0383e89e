/*
 * Callbacks for a session starting, finishing with its result, and being reset.
 */
package unnamed;

public interface Listener2 {
    public void onStarted(SessionStart session);

    public void onFinished(SessionResult session);

    public void onReset();
}
