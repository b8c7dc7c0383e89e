package state;

import java.util.Map;

import model.Account;

/** The watch's state: the account received from the phone. */
public interface StateStore {
    /** The account at [index] (the watch keeps one, at 0) as an entry whose value is null when there is none. */
    Map.Entry<Integer, Account> getAccount(int index);

    void setAccount(Account account);

    void clearAccount();
}
