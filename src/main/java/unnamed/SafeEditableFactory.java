package unnamed;

import android.annotation.SuppressLint;
import android.text.Editable;

/**
 * A factory that builds {@link Editable} instances through the
 * {@code android.text.DynamicLayout$ChangeWatcher} class when it can be loaded, and falls back to
 * the default factory otherwise.
 */
public final class SafeEditableFactory extends Editable.Factory {

    public static final Object LOCK = new Object();
    /**
     * volatile is needed for the double-checked lazy creation in getInstance to publish a fully
     * built factory.
     */
    public static volatile Editable.Factory instance;
    public static Class<?> changeWatcherClass;

    @SuppressLint("PrivateApi")
    public SafeEditableFactory() {
        try {
            // Loaded without initialising it. Any failure leaves the class null, so newEditable
            // falls back to the default factory.
            changeWatcherClass =
                    Class.forName(
                            "android.text.DynamicLayout$ChangeWatcher",
                            /*initialize=*/ false,
                            SafeEditableFactory.class.getClassLoader());
        } catch (Throwable ignored) {
            // Ignored.
        }
    }

    /**
     * @return the current instance
     */
    public static Editable.Factory getInstance() {
        // Double-checked under LOCK, so at most one instance is created through getInstance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SafeEditableFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public Editable newEditable(CharSequence source) {
        if (changeWatcherClass != null) {
            return ns7.c(changeWatcherClass, source);
        }
        return super.newEditable(source);
    }
}
