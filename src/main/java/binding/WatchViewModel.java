package binding;

import io.reactivex.rxjava3.core.Observable;
import model.Account;
import model.WatchItem;

/** The view model of the watch's main screen: the item of the account that the screen shows. */
public class WatchViewModel {
    private WatchItem item;

    /** The account's item for the screen. */
    public Observable<WatchItem> observeAccount(Account account) {
        return Observable.just(new WatchItem(account));
    }

    public void onItem(WatchItem item) {
        this.item = item;
    }

    public WatchItem getItem() {
        return item;
    }
}
