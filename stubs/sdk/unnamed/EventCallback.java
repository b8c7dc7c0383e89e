/*
 * Stand-in (stubs/sdk) for a class of the web feedback-form SDK, which no registry serves (the
 * code names it in the package unnamed).
 * Hears the form screen's events.
 */
package unnamed;

public interface EventCallback {
    void onEvent(FormEvent event, FormResponse response);
}
