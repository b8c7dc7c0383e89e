/*
 * On each handled intent, stores the current value from FirebaseInstanceId when it differs from
 * the saved registration id, or when the saved push app-version preference doesn't equal the
 * version literal. It then starts CheckPushNotificationIdForAllUsersService whether or not
 * anything was stored.
 */
package nl.elmeno.tmobile.my.service.firebase;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import nl.elmeno.tmobile.my.model.Model;
import nl.elmeno.tmobile.my.model.PreferenceHelper;

public class TMRegistrationIntentService extends IntentService {
    public TMRegistrationIntentService() {
        super(TMRegistrationIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PreferenceHelper preferenceHelper = Model.getPreferenceHelper(getBaseContext());

        String oldRegId = preferenceHelper.getPushRegistrationId();
        String refreshedToken = FirebaseInstanceId.getInstance().b();
        if (!oldRegId.equals(refreshedToken) || !"4.1.1".equals(preferenceHelper.preferences.getString("PUSH_NOTIFICATION_APP_VERSION", ""))) {
            preferenceHelper.setPushRegistrationId(refreshedToken);
        }

        startService(new Intent(this,CheckPushNotificationIdForAllUsersService.class));
    }
}
