package auth;

import android.content.Context;
import android.content.SharedPreferences;

import model.Account;

/** Writes the watch's account into the preferences and reads it back, under one key a field. */
public class AccountManager {
    private static final String BEARER = "bearer";
    private static final String SCOPE = "scope";
    private static final String TYPE = "type";
    private static final String POSTPAID = "postpaid";

    private final Context context;

    public AccountManager(Context context) {
        this.context = context;
    }

    public void save(SharedPreferences preferences, Account account) {
        preferences.edit().putString(BEARER, account.getBearer()).putString(SCOPE, account.getScope())
                .putString(TYPE, account.getType()).putBoolean(POSTPAID, account.isPostpaid()).apply();
    }

    /** The stored account, or null when none is stored. */
    public Account load(SharedPreferences preferences) {
        String bearer = preferences.getString(BEARER, null);
        return bearer == null ? null : new Account(bearer, preferences.getString(SCOPE, null),
                preferences.getString(TYPE, null), preferences.getBoolean(POSTPAID, false));
    }

    public void clear(SharedPreferences preferences) {
        preferences.edit().remove(BEARER).remove(SCOPE).remove(TYPE).remove(POSTPAID).apply();
    }
}
