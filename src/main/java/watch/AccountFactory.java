package watch;

import model.Account;

/** Makes the watch's account from the fields that the phone puts on the data layer. */
public final class AccountFactory {
    private AccountFactory() {
    }

    /** No account without a bearer token: the phone deleted it, or sent none. */
    public static Account create(String bearer, String scope, String type, boolean postpaid) {
        if (bearer == null || bearer.isEmpty()) {
            return null;
        }
        return new Account(bearer, scope, type, postpaid);
    }
}
