package unnamed

import androidx.databinding.ViewDataBinding
import io.reactivex.rxjava3.functions.Consumer
import nl.elmeno.tmobile.my.activity.DataBindingActivity

/**
 * Base of the activities whose screen is a Compose view inside a data-binding layout (the blocked
 * and forced-update screens): [di] hands out the app component and [logScreen] reports the screen
 * to analytics.
 */
abstract class BaseComposeActivity<B : ViewDataBinding> : DataBindingActivity<B>() {

    fun di(): AppComponentImpl = DI.injector()

    fun logScreen(screenName: String) {
        di().createClock().trackScreen(screenName, false)
    }

    /** Receives whether a chat was started from a page this activity opened. */
    abstract fun resultCallback(): Consumer<Boolean>
}
