/*
 * Implements StateStore by handing each call to the account manager, together with the preferences
 * the store was built with. The store itself holds no account.
 */
package state;

import android.content.SharedPreferences;

import java.util.AbstractMap;
import java.util.Map;

import auth.AccountManager;
import model.Account;

/** Keeps the watch's account in its preferences, through the account manager. */
public class StateStoreImpl implements StateStore {
    private final SharedPreferences preferences;
    private final AccountManager accountManager;

    public StateStoreImpl(SharedPreferences preferences, AccountManager accountManager) {
        this.preferences = preferences;
        this.accountManager = accountManager;
    }

    @Override
    public Map.Entry<Integer, Account> getAccount(int index) {
        // Only index 0 loads an account. Any other index returns an entry with that index and a
        // null value, without reading the preferences.
        return new AbstractMap.SimpleImmutableEntry<>(index, index == 0 ? accountManager.load(preferences) : null);
    }

    @Override
    public void setAccount(Account account) {
        accountManager.save(preferences, account);
    }

    @Override
    public void clearAccount() {
        accountManager.clear(preferences);
    }
}
