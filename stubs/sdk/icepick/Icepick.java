package icepick;

import android.os.Bundle;

/**
 * Stand-in for Icepick (frankiesardo:icepick, not served here): saves and restores the fields a class marks
 * with Icepick's state annotation. No class of the app marks a field, so there is nothing to save or restore.
 */
public final class Icepick {

    private Icepick() {
    }

    public static <T> void saveInstanceState(T target, Bundle state) {
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
    }
}
