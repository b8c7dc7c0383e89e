package nl.elmeno.tmobile.my.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigUtil {

    /**
     * Failures are only logged to Crashlytics. The returned task is the fetch task itself. Fetched
     * values take effect only once activate runs on success.
     */
    public static Task<Void> fetchRemoteConfig() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        return config.fetch().addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }).addOnSuccessListener(new OnSuccessListener<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                FirebaseRemoteConfig.getInstance().activate();
            }
        });
    }
}
