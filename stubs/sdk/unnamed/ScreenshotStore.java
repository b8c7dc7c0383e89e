/*
 * Stand-in (stubs/sdk) for a class of the web feedback-form SDK, which no registry serves (the
 * code names it in the package unnamed).
 * Holds the screenshot sent with a form, in Base64; the stand-in takes none, so it stays empty.
 */
package unnamed;

public final class ScreenshotStore {
    private static final ScreenshotStore instance = new ScreenshotStore();

    private String base64;

    private ScreenshotStore() {
    }

    public static ScreenshotStore getInstance() {
        return instance;
    }

    public synchronized boolean hasScreenshot() {
        return base64 != null;
    }

    public synchronized String getBase64() {
        return base64;
    }

    public synchronized void clear() {
        base64 = null;
    }
}
