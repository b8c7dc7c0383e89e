/*
 * Subclasses the platform Application and overrides each lifecycle and memory callback so that it
 * calls getClass().getSimpleName() and then the superclass method. The name is computed and
 * dropped, so every callback behaves as in the base class.
 */
package nl.elmeno.android.app;

import android.content.res.Configuration;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        getClass().getSimpleName();

        super.onCreate();
    }

    @Override
    public void onTerminate() {
        getClass().getSimpleName();

        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        getClass().getSimpleName();

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        getClass().getSimpleName();

        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        getClass().getSimpleName();

        super.onTrimMemory(level);
    }
}
