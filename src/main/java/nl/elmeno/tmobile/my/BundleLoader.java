package nl.elmeno.tmobile.my;

import di.AppContainer;
import di.Dependencies;
import io.reactivex.rxjava3.core.Observable;
import model.Account;

/**
 * Loads the stored account's bundles from the backend when the main screen comes back, telling whether any came;
 * a failed load (a token that no longer holds) reaches the screen's error state.
 */
class BundleLoader {
    Observable<Boolean> load() {
        return Observable.fromCallable(() -> {
            Dependencies dependencies = AppContainer.instance.getDependencies();
            Account account = dependencies.getStore().getAccount(0).getValue();
            return account != null && !dependencies.getRepository().getBundles(dependencies.getContext(), account).isEmpty();
        });
    }
}
