package unnamed

import androidx.appcompat.app.AppCompatActivity

object ActivityUtils {
    /** Brings the activity's app bar up to date: no up arrow, and its menu built anew. */
    fun update(activity: AppCompatActivity) {
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        activity.invalidateOptionsMenu()
    }
}
