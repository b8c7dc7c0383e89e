package unnamed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The analytics a screen reports through its host (see BaseFragment): stored user values, the
 * screen shown, and events. The host's analytics tracker records them; the screen name also goes
 * to ElriFen, which picks its banners per screen.
 */
interface BaseListener {

    fun storeValue(key: String, value: String?) {
        DI.injector().createClock().setUserProperty(key, value)
    }

    fun trackScreen(screenName: String?) {
        if (screenName != null) {
            DI.injector().createClock().trackScreen(screenName, false)
        }
    }

    fun logEvent(name: String, bundle: Bundle?) {
        DI.injector().createClock().logEvent(name, bundle ?: Bundle())
    }

    fun setScreenName(screenName: String) {
        val activity = this as? AppCompatActivity ?: return
        DI.injector().getElriFenService().trackView(activity, screenName, HashMap())
    }
}
