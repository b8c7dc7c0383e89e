/*
 * Declares how a typed message is shown against an activity; the companion factory always returns
 * a new DefaultMessageDisplay.
 */
package nl.elmeno.tmobile.my.fragment.main.app2web

import android.app.Activity
import unnamed.DefaultMessageDisplay
import unnamed.MessageType

interface MessageDisplay {

    fun showMessage(messageType: MessageType?, message: CharSequence?, activity: Activity?)

    companion object Factory {
        fun createPresenter(): MessageDisplay {
            return DefaultMessageDisplay()
        }
    }

}
