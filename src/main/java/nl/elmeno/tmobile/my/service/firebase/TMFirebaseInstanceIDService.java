/*
 * When Firebase issues a new instance token, it stores the token and starts the service that
 * re-syncs every user's server registration. The service is started only when the token differs
 * from the stored one.
 */
package nl.elmeno.tmobile.my.service.firebase;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import nl.elmeno.tmobile.my.model.Model;
import nl.elmeno.tmobile.my.model.PreferenceHelper;

public class TMFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public final void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        PreferenceHelper preferenceHelper = Model.getPreferenceHelper(getBaseContext());

        // An unchanged token ends here, so no preference write or server calls follow.
        if (!preferenceHelper.getPushRegistrationId().equals(refreshedToken)) {
            preferenceHelper.setPushRegistrationId(refreshedToken);

            // register all users at once, using a background service that stops when idle
            getApplicationContext().startService(new Intent(getApplicationContext(), CheckPushNotificationIdForAllUsersService.class));
        }
    }
}
