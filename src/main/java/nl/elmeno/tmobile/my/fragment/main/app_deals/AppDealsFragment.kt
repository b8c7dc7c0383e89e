/*
 * Shows the app deals screen as Compose content inside a data-binding layout, with no header. The
 * screen gets three callbacks: one navigates to an info page, one starts an external view intent
 * for the deals link, and one goes back through the activity. Each resume logs a page view.
 */
package nl.elmeno.tmobile.my.fragment.main.app_deals

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.AppDealsScreen
import unnamed.AppTheme
import unnamed.Browser
import unnamed.DI
import unnamed.CrashlyticsLogger
import unnamed.FragmentAppDealsBinding
import unnamed.LayoutIds
import unnamed.StringIds

class AppDealsFragment : BaseMainFragment<FragmentAppDealsBinding>(), View.OnClickListener {

    private val tracker = DI.injector().createPageLogger(AppDealsFragment::class.java)

    override val headerMode: BaseMainFragment.HeaderMode get() {
        return BaseMainFragment.HeaderMode.Neither
    }

    override val layoutId: Int get() = LayoutIds.appDeals

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The base class inflates the layout first; Compose content is set only when it returns a
        // view, and that view is returned unchanged.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding.apply {
                composeView.setContent {
                    AppTheme {
                        // Callbacks are passed by position: info page, external deals link, back.
                        AppDealsScreen(
                            {
                                showDealsDialog()
                            },
                            {
                                openDealsLink()
                            },
                            {
                                activity?.onBackPressed()
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        tracker.trackPageView()
    }

    /**
     * Any click delivered to this listener goes back, the same as the screen's back callback.
     */
    override fun onClick(v: View?) {
        activity?.onBackPressed()
    }

    private fun showDealsDialog() {
        navigator.navigate(
            Browser(
                getString(StringIds.appDealsInfo), false, true, null, "modd-app/i"
            )
        )
    }

    private fun openDealsLink() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(getString(StringIds.appDealsLink))
                )
            )
        } catch (e: Exception) {
            // A failure to start the activity, such as no app able to open the link, is logged and
            // not rethrown.
            CrashlyticsLogger.logError("AppDeals", "", e)
        }
    }

    override val screenName: String get() {
        return "alleen_app_details"
    }
}
