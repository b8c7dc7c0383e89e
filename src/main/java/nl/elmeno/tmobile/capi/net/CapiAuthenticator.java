package nl.elmeno.tmobile.capi.net;

import rx.Observable;

/** Capi authenticator, can be used to log in to My T-Mobile and retrieve a CapiToken object. */
public interface CapiAuthenticator {
    /**
     * Emits the token obtained by logging in at apiUrl with these credentials.
     */
    Observable<CapiToken> authenticate(String apiUrl, String userName, String password);
}
