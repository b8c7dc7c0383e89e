/*
 * Turns each incoming push message into a system notification that opens LoginActivity.
 * onMessageReceived draws a fresh notification id from the preference helper and reads the id,
 * message and link values from the data payload. It puts the non-empty ones into the launch intent
 * as deep-link extras, and the link is first rewritten by withSchemeAndPrefix. The drawn id serves
 * both as the pending intent's request code and as the notification id, so a distinct id keeps
 * each message's notification and extras apart from earlier ones.
 */
package nl.elmeno.tmobile.my.service.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.activity.LoginActivity;
import nl.elmeno.tmobile.my.model.Model;

public class TMFirebaseMessagingService extends FirebaseMessagingService {

    private NotificationManager notificationManager;

    Context context;

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // The context and notification manager are looked up again on every message instead of
        // being kept from an earlier one.
        this.context = getBaseContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String from = remoteMessage.b.getString("from");
        new StringBuilder("From: ").append(from);

        // The id is drawn before the payload is read, so even a message without data uses up an
        // id.
        int messageId = Model.getPreferenceHelper(context).nextNotificationId();
        String message = "";
        String deepLinkAddress = "";
        String deepLinkAccount = "";
        Map<String, String> data = remoteMessage.getData();
        // With an empty payload all three values stay empty strings. A missing key yields null,
        // which the TextUtils.isEmpty checks below treat like empty, so no extra is added for it.
        if (data.size() > 0) {
            new StringBuilder("Message data payload: ").append(data);
            deepLinkAccount = data.get("id");
            message = data.get("message");
            deepLinkAddress = data.get("link");
        }

        Intent intent = new Intent(this.context, LoginActivity.class);
        if (!TextUtils.isEmpty(deepLinkAccount)) {
            intent.putExtra("DEEP_LINK_ACCOUNT", deepLinkAccount);
        }
        if (!TextUtils.isEmpty(deepLinkAddress)) {
            intent.putExtra("DEEP_LINK_ADDRESS", TMFirebaseMessagingService.withSchemeAndPrefix(this.context, deepLinkAddress));
        }

        // If LoginActivity is already in the task, the activities above it are closed rather than
        // another copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Every message uses its own id as request code. FLAG_ONE_SHOT lets this pending intent be
        // sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, messageId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        @SuppressWarnings("deprecation")
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.context)
                .a(R.drawable.ic_launcher)
                .a(this.context.getString(R.string.app_name));
        notificationBuilder.z = this.context.getResources().getColor(R.color.primary);
        // A big text style is set and the default notification ringtone from RingtoneManager is
        // used as the sound.
        notificationBuilder = notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().a(message))
                .setSound(defaultSoundUri);
        // maximum priority
        notificationBuilder.j = 2;
        notificationBuilder = notificationBuilder.b(message)
                .a();
        notificationBuilder.d = pendingIntent;

        // The notification is posted under the id drawn above; a notification posted with an equal
        // id would replace it.
        notificationManager.notify(messageId, notificationBuilder.b());
    }

    private static String withSchemeAndPrefix(Context context, String deepLinkAddress) {
        return TextUtils.isEmpty(deepLinkAddress) ? "" : new Uri.Builder().scheme(context.getString(R.string.deeplink_scheme)).authority(deepLinkAddress).build().toString();
    }
}
