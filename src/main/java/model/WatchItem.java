package model;

/** One item of the watch's main screen: the account whose bundles it shows. */
public final class WatchItem {
    private final Account account;

    public WatchItem(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
