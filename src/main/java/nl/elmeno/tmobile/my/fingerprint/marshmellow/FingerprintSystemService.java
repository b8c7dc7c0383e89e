/*
 * Looks up the platform FingerprintManager lazily and checks whether fingerprint authentication
 * can be used. Constructing it below Android M throws.
 */
package nl.elmeno.tmobile.my.fingerprint.marshmellow;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class FingerprintSystemService {

    private FingerprintManager fingerprintManager;
    private final Context context;

    public FingerprintSystemService(Context context) {
        // Failing fast here keeps the FingerprintManager lookup out of older API levels.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw new RuntimeException("Only available for Android M and up");
        }
        this.context = context;
    }

    public final FingerprintManager getFingerprintManager() {
        // Caches the manager after the first lookup; a null result is looked up again on the next
        // call.
        if(fingerprintManager == null) {
            fingerprintManager = context.getSystemService(FingerprintManager.class);
        }
        return fingerprintManager;
    }

    public final boolean isAvailable() {
        FingerprintManager manager = getFingerprintManager();
        // True only if the manager exists, sensor hardware is detected and at least one
        // fingerprint is enrolled.
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }
}
