package unnamed

import android.app.Activity
import nl.elmeno.tmobile.my.fragment.main.app2web.MessageDisplay

/**
 * Shows a web page's title as the title of the activity that shows the page.
 */
class DefaultMessageDisplay : MessageDisplay {
    override fun showMessage(messageType: MessageType?, message: CharSequence?, activity: Activity?) {
        activity?.title = message
    }
}
