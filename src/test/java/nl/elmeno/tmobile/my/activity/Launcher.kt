package nl.elmeno.tmobile.my.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.R

/** Test helper for runs of the launcher under Robolectric. */
object Launcher {

    /** Robolectric's device has no network that reaches the internet; this gives it one. */
    fun goOnline(context: Context) {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * Lets [activity] run for up to 10 s and returns the next screen it starts, or null. Robolectric's
     * intro video never ends by itself, so it ends whenever the launcher waits on it.
     */
    fun nextScreen(activity: Activity): Intent? {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        val video = activity.findViewById<VideoView?>(R.id.video_view)?.let { shadowOf(it) }
        repeat(200) {
            video?.onCompletionListener?.onCompletion(null)
            shadowOf(Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
