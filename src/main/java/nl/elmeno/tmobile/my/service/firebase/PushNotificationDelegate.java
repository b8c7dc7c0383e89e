/*
 * Turns push notifications on or off for the current session's user and keeps the server
 * registration in step. ensureRegistered first checks whether the OS allows notifications. If not,
 * it shows a dialog and returns false; otherwise it marks the user enabled, registers the stored
 * push token and returns true. checkRegistrationStatus marks the user disabled and sends an
 * unregister request. After a successful register or unregister, scheduleRegistrationCheck
 * refetches the status two seconds later. Every request and timer is added to the one public
 * subscriptions container, so the owner can cancel them together.
 */
package nl.elmeno.tmobile.my.service.firebase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;

import eu.janmuller.android.simplecropimage.R;

import java.util.concurrent.TimeUnit;

import nl.elmeno.tmobile.capi.model.request.PushNotificationRegistration;
import nl.elmeno.tmobile.capi.model.resource.PushNotificationRegistrationStatus;
import nl.elmeno.tmobile.my.model.Model;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class PushNotificationDelegate {

    final Context context;
    final Model model;

    public PushNotificationDelegate(final Context context, final Model model) {
        this.context = context;
        this.model = model;
    }

    /**
     * Holds every request and timer started here; unsubscribing it cancels callbacks that have not
     * run yet.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public final boolean ensureRegistered() {

        // When the OS blocks notifications nothing is sent to the server; the positive button
        // opens this app's system settings page.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {

            new AlertDialog.Builder(context, 2131493274)
                    .b(2131296916)
                    .a(2131296915, (dialogInterface, i) -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + context.getPackageName());
                        intent.setData(uri);
                        context.startActivity(intent);
                    }).b(R.string.cancel, (dialogInterface, i) -> {
                // Cancelling sets isRenewalCandidate on the current user and persists it.
                model.session.user.isRenewalCandidate = true;
                model.session.saveUser();
                dialogInterface.dismiss();

            }).b();
            return false;

        } else {
            // The flag is saved before the request is sent, so it stays true even if registration
            // then fails.
            setRegistrationEnabled(true);

            final String pushToken = model.preferenceHelper.getPushRegistrationId();

            subscriptions.add(model.session.capi.requests().pushNotificationRegistration()
                    .register(new PushNotificationRegistration(pushToken))
                    .a(registrationResult -> {
                        // Only a true result updates state; a false result or an error leaves
                        // lastSyncToken unchanged.
                        if ((Boolean) registrationResult) {
                            model.session.capi.resources().pushNotificationRegistrationStatus().invalidate();
                            model.session.user.lastSyncToken = pushToken;

                            model.session.saveUser();
                            scheduleRegistrationCheck();
                        }
                    }, registrationError -> {
                        // errors are ignored
                    }));

            return true;
        }
    }

    public final void checkRegistrationStatus() {
        // Clears and saves the user's notification flag first, then sends the unregister request;
        // no OS permission check is made.
        setRegistrationEnabled(false);
        subscriptions.add(model.session.capi.requests().pushNotificationRegistration()
                .unregister()
                .a(s -> {
                    boolean registrationEnabled = (boolean) s;
                    if (registrationEnabled) {
                        // drop the cached registration status
                        model.session.capi.resources().pushNotificationRegistrationStatus().invalidate();
                        scheduleRegistrationCheck();
                    }
                }, registrationError -> {
                    // errors are ignored
                }));
    }

    /**
     * Writes to the current session's user and persists it immediately.
     */
    private void setRegistrationEnabled(boolean enabled) {
        model.session.user.notificationsEnabled = enabled;
        model.session.saveUser();
    }

    // after a registration request, wait for two seconds and fetch the registration status again
    final void scheduleRegistrationCheck() {
        subscriptions.add(Observable.just(true).b(2, TimeUnit.SECONDS)
                .a(s -> {
                    // drop the cached registration status
                    model.session.capi.resources().pushNotificationRegistrationStatus().invalidate();
                    // Fetched right after the invalidate above, so a cached status is not reused;
                    // the result is only read, and nothing is stored.
                    subscriptions.add(model.session.capi.resources().pushNotificationRegistrationStatus().get()
                            .a(pushNotificationRegistrationStatus -> {
                                PushNotificationRegistrationStatus status = (PushNotificationRegistrationStatus) pushNotificationRegistrationStatus;
                                this.getClass().getSimpleName();
                                new StringBuilder("isRegistered ? ").append(status.registered);
                            }, throwable -> {
                                // errors are ignored
                            }));
                }, throwable -> {
                    this.getClass().getSimpleName();
                    throwable.getMessage();
                }));
    }
}
