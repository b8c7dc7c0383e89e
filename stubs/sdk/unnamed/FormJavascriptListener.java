/*
 * Stand-in (stubs/sdk) for a class of the web feedback-form SDK, which no registry serves (the
 * code names it in the package unnamed).
 * What the form page calls through the script bridge.
 */
package unnamed;

public interface FormJavascriptListener {
    void formLoadedListener(String data);

    void formSentListener(String data);

    void formHiddenListener(String data);
}
