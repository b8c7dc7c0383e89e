/*
 * On each start, a background thread reconciles every stored user's server-side push registration
 * with the current push token and with whether the OS allows notifications. For each user with
 * notifications enabled, it fetches the registration status. It unregisters users whose
 * notifications the OS now blocks, and registers the current token where the server lacks it or
 * the user's last synced token differs. The shared pendingCount tracks open requests: each is
 * added before it is sent and released by finishUserTask. Once the count reaches zero, a delayed
 * stop task ends the service.
 */
package nl.elmeno.tmobile.my.service.firebase;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.NotificationManagerCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import nl.elmeno.tmobile.capi.model.request.PushNotificationRegistration;
import nl.elmeno.tmobile.capi.model.resource.PushNotificationRegistrationStatus;
import nl.elmeno.tmobile.my.model.Model;
import nl.elmeno.tmobile.my.model.Session;
import nl.elmeno.tmobile.my.model.User;
import nl.elmeno.tmobile.my.repository.UserRepository;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public class CheckPushNotificationIdForAllUsersService extends Service {

    /**
     * Wait after the count reaches zero before stopping, so work queued just after a request
     * finishes can still raise the count.
     */
    private static int stopDelayMillis = 500;
    private Looper looper;
    private Handler handler;
    Scheduler scheduler;
    // requests still in flight; the service stops once none are left
    volatile int pendingCount = 0;

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Quitting the looper ends the HandlerThread started in onCreate and drops any check or
        // stop task still queued on it.
        looper.quit();
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        // The check and stop tasks run on this single thread, one at a time in post order;
        // scheduler wraps the same looper and is handed to every request chain below.
        HandlerThread thread = new HandlerThread("UpdatePushToken", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        looper = thread.getLooper();
        handler = new Handler(looper);
        scheduler = AndroidSchedulers.from(looper);
    }

    private Runnable checkTask = () -> {
        // Read once per run and applied to every user in the loop.
        boolean notificationsDisabled = !NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
        final List<User> users = new UserRepository(getApplicationContext()).findAll();
        final Model model = new Model(getApplicationContext(), false);
        final String pushToken = model.preferenceHelper.getPushRegistrationId();

        for (final User user : users) {
            if (user.notificationsEnabled) {
                final Session session = model.createSession(user);
                // One count per status request; every outcome of that request, success branch or
                // error, ends in exactly one finishUserTask.
                pendingCount++;
                session.capi.resources().pushNotificationRegistrationStatus().get()
                        .b(scheduler)
                        .a(scheduler)
                        .a(o -> {
                            PushNotificationRegistrationStatus status = (PushNotificationRegistrationStatus) o;
                            if (status.registered && notificationsDisabled) {
                                // This increment and the decrement after subscribing cancel out,
                                // so the status request's count is released only by the unregister
                                // callbacks.
                                pendingCount++;
                                session.capi.requests().pushNotificationRegistration().unregister()
                                        .b(scheduler)
                                        .a(scheduler)
                                        .a(o1 -> {
                                            user.notificationsEnabled = false;
                                            // The user's synced token is forgotten along with the
                                            // enabled flag.
                                            user.lastSyncToken = "";
                                            session.saveUser();
                                            session.capi.resources().pushNotificationRegistrationStatus().invalidate();
                                            finishUserTask();
                                        }, error -> {
                                            FirebaseCrashlytics.getInstance().recordException(error);
                                            finishUserTask();
                                        });
                                pendingCount--;
                            } else if (notificationsDisabled || (status.registered && pushToken.equals(user.lastSyncToken))) {
                                finishUserTask();
                            } else {
                                pendingCount++;
                                session.capi.requests().pushNotificationRegistration().register(new PushNotificationRegistration(pushToken))
                                        .b(scheduler)
                                        .a(scheduler)
                                        .a(o1 -> {
                                            // Storing the token lets the next run take the middle
                                            // branch once the server reports the registration.
                                            user.lastSyncToken = pushToken;
                                            session.saveUser();
                                            session.capi.resources().pushNotificationRegistrationStatus().invalidate();
                                            finishUserTask();
                                        }, error -> {
                                            FirebaseCrashlytics.getInstance().recordException(error);
                                            finishUserTask();
                                        });
                                pendingCount--;
                            }
                        }, error -> {
                            FirebaseCrashlytics.getInstance().recordException(error);
                            finishUserTask();
                        });
            }
        }
        // With two enabled users the count is 2 here, so nothing is queued; the second
        // finishUserTask brings it to 0 and queues the stop. With none enabled, the count stays 0
        // and the stop is queued at once.
        stopIfIdle();
    };

    @Override
    public int onStartCommand(final Intent intent, final int i, final int i1) {
        handler.post(checkTask);
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    final void finishUserTask() {
        pendingCount--;
        stopIfIdle();
    }

    final void stopIfIdle() {
        if (pendingCount <= 0) handler.postDelayed(stopTask, stopDelayMillis);
    }

    private Runnable stopTask = () -> {
        // Rechecked because a start during the delay can post another check that raises the count
        // again.
        if (pendingCount <= 0) stopSelf();
    };

}
