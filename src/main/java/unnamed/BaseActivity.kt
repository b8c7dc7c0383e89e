package unnamed

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import nl.elmeno.tmobile.my.activity.DataBindingActivity

/**
 * Base for the app's activities: the layout layoutResId is inflated through data binding by
 * DataBindingActivity, subscriptions added to rxSubs end with the activity and those added to
 * stopDisposables end when it stops. Every activity hosts fragments as their ModelProvider.
 */
abstract class BaseActivity<B : ViewDataBinding> : DataBindingActivity<B>(), ModelProvider {

    abstract val layoutResId: Int

    override val layoutResource: Int
        get() = layoutResId

    val binding: B
        get() = databinding

    fun binding(): B = databinding

    val rxSubs = CompositeDisposable()

    val stopDisposables = CompositeDisposable()

    /** Receives true when the account turns out to be blocked; the default ignores it. */
    open fun blockedCallback(): Consumer<Boolean> = Consumer { }

    /** Shows this activity's default web page setup; activities without one show nothing. */
    open fun showDefaultConfig() {
    }

    /** Tracks the screen [screenName] as shown; isBottomNav when it was opened from the bottom bar. */
    open fun trackScreen(isBottomNav: Boolean, screenName: String?) {
        DI.injector().createClock().trackScreen(screenName, isBottomNav)
    }

    /**
     * Shows the page of [request] in the browser; activities that show web pages themselves
     * override this for the pages that open in the app.
     */
    open fun openWebPage(request: WebPageRequest) {
        val url = request.url ?: return
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Shows the progress dialog while loading is true, and dismisses it when false. */
    fun setLoading(loading: Boolean) {
        val shown = supportFragmentManager.findFragmentByTag(ProgressDialogFragment.TAG) as ProgressDialogFragment?
        if (loading && shown == null) {
            ProgressDialogFragment().show(supportFragmentManager, ProgressDialogFragment.TAG)
        } else if (!loading) {
            shown?.dismissAllowingStateLoss()
        }
    }

    /** Shows the text [message] briefly over the screen. */
    fun showMessage(@StringRes message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onStop() {
        stopDisposables.clear()
        super.onStop()
    }

    override fun onDestroy() {
        rxSubs.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * Tracks the screen that going back returns to: the top back-stack entry's breadcrumb
         * title, which showFragment sets to the screen name. The back stack itself is not changed;
         * an empty stack or title tracks nothing.
         */
        @JvmStatic
        fun trackBackNavigation(manager: FragmentManager, tracker: AnalyticsTracker?) {
            if (manager.backStackEntryCount > 0) {
                val entry = manager.getBackStackEntryAt(manager.backStackEntryCount - 1)
                val label = entry.breadCrumbTitle
                if (!label.isNullOrEmpty() && tracker != null) {
                    tracker.trackScreen(label.toString(), false)
                }
            }
        }

        /** The platform's status bar height in pixels; 0 when the platform dimen is not found. */
        @JvmStatic
        fun getStatusBarHeight(context: android.content.Context): Int {
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
        }
    }
}
