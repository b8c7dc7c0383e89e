/*
 * Builds everything a logged-in user needs: the user's own data storage, a CAPI client authorised
 * with the user's token, a REST client, and the older OldCapi wrapper that combines both. The
 * constructor sends CAPI timings and errors to the tag manager. It subscribes to account,
 * customer, bundle and subscription resources so that each emission updates analytics user
 * properties. It also wires OldCapi callbacks back into the user, the invoice tracker and storage.
 * When CAPI rejects the token, the session logs out, deletes the stored user and its data, and
 * then notifies onLogout if it is set.
 */
package nl.elmeno.tmobile.my.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import nl.elmeno.android.legacy.db.BaseRepository;
import nl.elmeno.tmobile.capi.model.resource.Account;
import nl.elmeno.tmobile.capi.model.resource.Customer;
import nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscription;
import nl.elmeno.tmobile.capi.model.resource.PrepaidSubscription;
import nl.elmeno.tmobile.capi.model.resource.RoamingBundles;
import nl.elmeno.tmobile.capi.net.Capi;
import nl.elmeno.tmobile.capi.net.CapiInterface;
import nl.elmeno.tmobile.my.model.oldcapi.OldCapi;
import nl.elmeno.tmobile.my.net.api.ApiClient;
import nl.elmeno.tmobile.my.net.api.retrofit.RetrofitApiClient;
import nl.elmeno.tmobile.my.repository.DataRepository;
import nl.elmeno.tmobile.my.repository.UserRepository;
import nl.elmeno.tmobile.my.tagmanager.TagManager;

import rx.functions.Action1;

public class Session {
    /**
     * Maps a call URL to the time in milliseconds when its error was last reported, so repeated
     * failures of one endpoint can be throttled.
     */
    final HashMap<String, Long> lastErrorTimes = new HashMap<>();
    public final User user;
    public final DataStorage dataStorage;
    public final CapiInterface capi;
    @Deprecated
    public final OldCapi oldCapi;
    public final ApiClient apiClient;
    final TagManager tagManager;
    Action1<Session> onLogout = null;
    private final InvoiceTracker invoiceTracker;
    private final Context context;
    private Action1<User> onUserChanged = null;

    public Session(final Context context, final User user, ServerConfiguration serverConfiguration, TagManager tagManager) {
        this.context = context;
        this.user = user;
        this.tagManager = tagManager;
        this.invoiceTracker = new InvoiceTracker(this);
        this.dataStorage = new DataStorage(context, user.id);
        this.capi = Capi.create(context, serverConfiguration.getLocalizedString(0, new Object[0]), user.token);
        // The timing label is the lowercased URL plus ".v" and the call type, e.g. URL "/Account"
        // with type 2 gives "/account.v2".
        capi.setTimingListener((call, time) -> this.tagManager.trackTiming("CAPI", call.getUrl().toLowerCase() + ".v" + call.getType(), time));
        capi.setErrorListener((call, code) -> {
            // Every error is counted here without throttling; only the detailed load-error event
            // below is limited.
            this.tagManager.trackEvent("Error", "CAPI", String.valueOf(code), null);

            // Report a failing call at most once every two minutes
            if (!lastErrorTimes.containsKey(call.getUrl()) || System.currentTimeMillis() > lastErrorTimes.get(call.getUrl()) + (1000 * 60 * 2)) {
                this.tagManager.trackEvent("application-load", "error - " + String.valueOf(code), call.getUrl(), null);
                // The timestamp changes only when an event is sent, so the two minutes count from
                // the last report, not from the last failure.
                lastErrorTimes.put(call.getUrl(), System.currentTimeMillis());
            }
        });
        // logout runs before removeUser, so the remote session and the REST client are reset
        // before the local user row and data are deleted.
        capi.setTokenListener(() -> {
            logout();
            removeUser();
            if (onLogout != null) {
                onLogout.call(Session.this);
            }
        });

        // The account only ever sets business_admin; the customer subscription below also writes
        // customer_type, so whichever emission arrives last decides the value.
        capi.getResources().getAccount().observe().subscribe((Action1<Account>) (account -> {
            if (account.companyAdmin) {
                Session.this.tagManager.setUserProperty("customer_type", "business_admin");
            }
        }), throwable -> {

        });
        capi.getResources().getCustomer().observe().subscribe((Action1<Customer>) (customer -> {
            Session.this.tagManager.setUserProperty("customer_number", customer.customerNumber);

            String subscriptionString = "unknown";
            // Any contract type other than POSTPAID or PREPAID keeps "unknown".
            switch (customer.contractType) {
                case POSTPAID:
                    subscriptionString = "postpaid";
                    break;
                case PREPAID:
                    subscriptionString = "prepaid";
                    break;
            }
            Session.this.tagManager.setUserProperty("subscription_type", subscriptionString);

            String typeString = "unknown";
            switch (customer.customerType) {
                case RESIDENTIAL:
                    typeString = "consumer";
                    break;
                case BUSINESS:
                    typeString = "business_end_user";
                    break;
            }
            Session.this.tagManager.setUserProperty("customer_type", typeString);

        }), throwable -> {
        });

        // Both this and the roaming-bundles subscription write is_roaming, so the value comes from
        // whichever resource emitted last.
        capi.getResources().getPostpaidDataBundleStatus().observe().subscribe(
                (Action1<PostpaidDataBundleStatus>) (bundleStatus) -> {
                    this.tagManager.setUserProperty("is_roaming", bundleStatus.notInNetherlands ? "roaming_true" : "roaming_false");
                }, throwable -> {

                }
        );
        capi.getResources().getRoamingBundles().observe().subscribe(
                (Action1<RoamingBundles>) (bundleStatus) -> {
                    this.tagManager.setUserProperty("is_roaming", bundleStatus.isAbroad() ? "roaming_true" : "roaming_false");
                }, throwable -> {

                }
        );
        // Prepaid and postpaid subscriptions both write current_price_plan; the latest emission
        // wins.
        capi.getResources().getPrepaidSubscription().observe().subscribe(
                (Action1<PrepaidSubscription>) (prepaidSubscription) -> {
                    this.tagManager.setUserProperty("current_price_plan", prepaidSubscription.rateplanName);
                }, throwable -> {

                }
        );
        capi.getResources().getPostpaidSubscription().observe().subscribe(
                (Action1<PostpaidSubscription>) (postpaidSubscription) -> {
                    this.tagManager.setUserProperty("current_price_plan", postpaidSubscription.ratePlanName);
                    // renewal_true needs both conditions: the subscription is a possible renewal
                    // candidate and has not already been renewed.
                    this.tagManager.setUserProperty("is_renewal_candidate", postpaidSubscription.possibleRenewalCandidate && !postpaidSubscription.alreadyRenewed ? "renewal_true" : "renewal_false");
                    this.tagManager.setUserProperty("contract_duration", String.valueOf(postpaidSubscription.duration));
                }, throwable -> {

                }
        );

        apiClient = new RetrofitApiClient(context);
        apiClient.setTimingListener((url, time) -> tagManager.trackTiming("Oberon", url, time));

        // The callback object gives OldCapi this session's user, forwards save to onUserChanged
        // when one is set, and updates the invoice tracker.
        oldCapi = new OldCapi(capi, apiClient, tagManager, new OldCapi.Interface() {
            @Override
            public final User getUser() {
                return user;
            }

            @Override
            public final void save() {
                if (onUserChanged != null) {
                    onUserChanged.call(user);
                }
            }

            @Override
            public final void setInvoiceDate(Date invoiceDate) {
                InvoiceTracker tracker = invoiceTracker;
                tracker.lastInvoiceDate = invoiceDate;
                // Outdated when there is no invoice or the last one is at least a month old
                boolean outdated;
                if (tracker.lastInvoiceDate != null) {
                    Calendar monthAgo = Calendar.getInstance();
                    monthAgo.add(Calendar.MONTH, -1);
                    // A result of 0 or less means the invoice is dated at or before this moment
                    // one month ago; on 15 March, an invoice from 10 February is outdated and one
                    // from 20 February is not.
                    outdated = tracker.lastInvoiceDate.compareTo(monthAgo.getTime()) <= 0;
                } else {
                    outdated = true;
                }
                tracker.invoiceOutdated = outdated;
                // add moves back five days, crossing into the previous month when needed
                boolean recent = false;
                if (tracker.lastInvoiceDate != null) {
                    Calendar rolledBack = Calendar.getInstance();
                    rolledBack.add(Calendar.DAY_OF_MONTH, -5);
                    // Recent means strictly newer than exactly five days ago; on 3 March in a
                    // non-leap year the cutoff is 26 February at the current time of day.
                    recent = tracker.lastInvoiceDate.compareTo(rolledBack.getTime()) > 0;
                }
                tracker.invoiceRecent = recent;
                Date lastInvoiceDate = tracker.lastInvoiceDate;
                if (lastInvoiceDate != null) {
                    // Only a non-null date is stored, as epoch milliseconds, so a null date leaves
                    // the earlier stored value in place.
                    tracker.session.dataStorage.putLong("last_invoice_tracker", lastInvoiceDate.getTime());
                }
            }
        });

        // Cached CAPI responses go into this user's own data storage, keeping them apart from
        // other users.
        capi.setCache(new CapiDbCache(this.dataStorage));
        tagManager.pushToDataLayer("DL_login", "login");
    }

    /**
     * A failing CAPI logout is recorded in Crashlytics and swallowed, so the REST client reset and
     * the data-layer updates still run.
     */
    public final void logout() {
        try {
            capi.logout();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        apiClient.reset();
        tagManager.pushToDataLayer("DL_login", "not logged in");
        tagManager.pushToDataLayer("DL_subscriptionType", null);
    }

    public final boolean isContactSyncEnabled() {
        // A missing key reads as 0, so sync stays off until enableContactSync stores a nonzero
        // value.
        return this.dataStorage.getInt("CONTACT_SYNC", 0) != 0;
    }

    public final void enableContactSync() {
        this.dataStorage.putInt("CONTACT_SYNC", 1);
    }

    public final void saveUser() {
        new StringBuilder("Saving user ").append(user.loginName);
        // UPDATE mode writes over the existing row for this user; after saving, OldCapi tracks the
        // gender.
        new UserRepository(context).persist(user, BaseRepository.PersistMode.UPDATE);
        oldCapi.trackGender();
    }

    public final void removeUser() {
        new StringBuilder("Removing user ").append(user.loginName);
        BaseRepository<User> repository = new UserRepository(context);
        User removedUser = user;
        SQLiteDatabase database = repository.getDatabase();
        // Without a database, the user row is left alone, but the user's data rows are still
        // deleted below.
        if (database != null) {
            ContentValues values = repository.toContentValues(removedUser);
            try {
                // The row id is read from the user's content values; if it is missing or the
                // delete throws, the exception is caught so the data cleanup still runs.
                int id = values.getAsInteger("_id");
                database.delete(repository.getTableName(), "_id = ?", new String[]{String.valueOf(id)});
            } catch (Exception e) {
                e.getMessage();
            }
        }
        new DataRepository(context).deleteByUser((long) user.id);
    }
}
