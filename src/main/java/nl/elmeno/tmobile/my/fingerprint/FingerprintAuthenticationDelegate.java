/*
 * Callbacks the fingerprint dialog uses to report its outcome and to query availability.
 */
package nl.elmeno.tmobile.my.fingerprint;

public interface FingerprintAuthenticationDelegate {
    void onCancelled();

    void onAuthenticated();

    boolean isFingerprintAvailable();
}
