/*
 * Answers each message from a wearable, whatever it contains, by computing the current call status
 * and syncing its circles to the watch. It finds a logged-in user, makes sure a Model and session
 * exist and records tracking tags. It then runs the CallStatusAssembler chain: account,
 * subscription, bundle status, data status or roaming bundles, and finally a CallStatusConverter
 * whose circles go to WearDataHelper. Without a logged-in user nothing is requested.
 */
package nl.elmeno.tmobile.my.service.watch;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.ArrayList;
import java.util.List;

import nl.elmeno.tmobile.capi.model.resource.Account;
import nl.elmeno.tmobile.capi.model.resource.Subscription;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.app.Application;
import nl.elmeno.tmobile.my.common.data.WearDataHelper;
import nl.elmeno.tmobile.my.model.Model;
import nl.elmeno.tmobile.my.model.User;
import nl.elmeno.tmobile.my.repository.UserRepository;
import nl.elmeno.tmobile.my.viewmodel.status.CallStatusConverter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WatchListenerService extends WearableListenerService {

    @Override
    public void onMessageReceived (MessageEvent messageEvent) {
        // The application's model may be null; a Model created here stays local to this call and
        // is not stored back on the application.
        Model model = ((Application) this.getApplication()).model;

        // getLoggedInUser runs a new repository query on each call, here and again when a session
        // is created.
        if(getLoggedInUser() == null) {
            model = null;
        } else {
            if(model == null) {
                model = new Model(this);
            }
            if(model.session == null) {
                model.setSession(model.createSession(getLoggedInUser()));
            }
            // Tagging and screen tracking happen only when a user exists, and before any data is
            // fetched.
            model.updateTags().putTag("DeviceUsed", getString(R.string.applink_device_used_smartwatch));
            model.updateTags().trackScreen(getString(R.string.screen_display_smartwatch_tile));
        }

        // This check also covers a session that is still null after createSession.
        if (model != null && model.session != null) {
            final CallStatusAssembler assembler = new CallStatusAssembler(getApplicationContext(),
                                                                          model.session.api.resources(),
                                                                          model.session.settings.allowRoaming,
                                                                          model.session.settings.showDataDetails);

            assembler.resources.account()
                               .b()
                               .b(item -> {
                                    Account account = (Account) item;
                                    // Accounts of ORDER type skip the subscription request and
                                    // carry a null subscription onward.
                                    return account.accountType == Account.AccountType.ORDER ?
                                                 Observable.just(new CallStatusAssembler.SubscriptionTuple(account, null)) :
                                                 assembler
                                                               .resources
                                                               .subscription()
                                                               .b()
                                                               .b(CallStatusAssembler.PairWithAccount.create(account));
                                })
                               .b(tuple -> {
                                    Subscription subscription = ((CallStatusAssembler.SubscriptionTuple) tuple).b;
                    // There are three cases. No subscription gives an all-null bundle tuple. A
                    // subscription whose prepaid bundle status is present and whose isExpired
                    // returns true triggers the prepaid bundle status request. Any other
                    // subscription gets the postpaid bundle status request.
                    Observable<CallStatusAssembler.BundleStatusTuple> tObservable = subscription == null ?
                                                 Observable.just(new CallStatusAssembler.BundleStatusTuple(null, null, null)) :
                                                 subscription.prepaidBundleStatus != null && subscription.prepaidBundleStatus.isExpired() ?
                                                 assembler
                                                          .resources
                                                          .prepaidBundleStatus()
                                                          .b()
                                                          .b(CallStatusAssembler.WrapPrepaidBundleStatus.create(subscription)) :
                                                 assembler
                                                                          .resources
                                                                          .postpaidBundleStatus()
                                                                          .b()
                                                                          .b(CallStatusAssembler.WrapPostpaidBundleStatus.create(subscription));
                    // The bundle tuple then passes through FetchDataStatus for data status or
                    // roaming bundles, and through CallStatusAssembler$$Lambda$11, which emits the
                    // converter.
                    return tObservable.b(CallStatusAssembler.FetchDataStatus.create(assembler))
                            .b(CallStatusAssembler$$Lambda$11.create(assembler));
                    })
                               .b(item -> {
                                    CallStatusConverter converter = (CallStatusConverter) item;
                                    // Circles are rebuilt only when missing, and a new list copied
                                    // from them is handed to syncCircles.
                                    if (converter.circles == null) {
                                        converter.rebuildCircles();
                                    }
                                    return WearDataHelper.syncCircles(WatchListenerService.this, new ArrayList<>(converter.circles));
                                })
                               .b(Schedulers.c())
                               .a(AndroidSchedulers.mainThread())
                               .a(cnt -> {

                                }, error -> {

                                    // Neither handler acts on the outcome, so a failed request or
                                    // sync leaves the watch without an update until the next
                                    // message.
                                    new StringBuilder("data sync failed :").append(((Throwable) error).getMessage());

                                });
        }
    }

    /**
     * Returns the first user from the repository, or null when it has none. When network auth is
     * in use, only users stored with network_auth = 1 are considered.
     */
    private User getLoggedInUser() {
        UserRepository userRepository = new UserRepository(this);
        List<User> users = userRepository.hasNetworkAuth() ?
                           userRepository.findWhere("network_auth = 1", (String[]) null) :
                           userRepository.findAll();

        User user = null;
        if (users.size() > 0) {
            user = users.get(0);
        }

        return user;
    }
}
