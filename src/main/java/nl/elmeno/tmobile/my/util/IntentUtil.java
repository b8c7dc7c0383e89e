/*
 * Opens this app's store listing. openAppStore first tries a market link and, if no activity can
 * handle it, falls back to the web store page. Both intents come from buildStoreIntent with the
 * same launch flags.
 */
package nl.elmeno.tmobile.my.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class IntentUtil {

    public static void openAppStore(Context context) {
        try {
            // ActivityNotFoundException here means no installed app handles the market scheme. The
            // fallback call is not guarded, so it can still throw.
            context.startActivity(buildStoreIntent(context, "market://details"));
        } catch (ActivityNotFoundException e) {
            context.startActivity(buildStoreIntent(context, "https://play.google.com/store/apps/details"));
        }
    }

    private static Intent buildStoreIntent(Context context, String base) {
        String url = String.format("%s?id=%s", base, context.getPackageName());
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_DOCUMENT and CLEAR_WHEN_TASK_RESET share the same flag value
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        } else {
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        return i;
    }
}
