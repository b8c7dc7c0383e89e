/*
 * Probes Samsung Pass once at construction and exposes whether identification is usable, together
 * with the SpassFingerprint to use for it.
 */
package nl.elmeno.tmobile.my.fingerprint.samsung;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

public class FingerprintSamsungService {
    private Spass spass = new Spass();
    public boolean hasFingerprint;
    public SpassFingerprint spassFingerprint;

    public FingerprintSamsungService(Context context) {
        try {
            this.spass.initialize(context);
        } catch (SsdkUnsupportedException | UnsupportedOperationException e) {
            hasFingerprint = false;
            return;
        }
        this.hasFingerprint = spass.isFeatureEnabled(0);
        if(hasFingerprint) {
            spassFingerprint = new SpassFingerprint(context);
            // If the feature is present but no finger is registered, spassFingerprint is non-null
            // while hasFingerprint is false.
            hasFingerprint = spassFingerprint.hasRegisteredFinger();
        }
    }
}
