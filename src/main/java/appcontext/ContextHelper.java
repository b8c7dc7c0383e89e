package appcontext;

import android.content.Context;

/** Wraps the watch application's base context; the watch keeps the device's own settings, so it stays as it is. */
public final class ContextHelper {
    private ContextHelper() {
    }

    public static Context wrap(Context base) {
        return base;
    }
}
