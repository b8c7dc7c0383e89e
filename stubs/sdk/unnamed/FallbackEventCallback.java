/*
 * Stand-in (stubs/sdk) for a class of the web feedback-form SDK, which no registry serves (the
 * code names it in the package unnamed).
 * Hears a form event again, with the error, when the event callback failed on it.
 */
package unnamed;

public interface FallbackEventCallback {
    void onEvent(FormEvent event, FormResponse response);
}
