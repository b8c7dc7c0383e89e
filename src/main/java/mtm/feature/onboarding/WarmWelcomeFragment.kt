/*
 * Shows the warm welcome carousel as Compose content inside the fragment's binding. When the
 * content is set up, the host is notified. The fragment then chooses business or consumer pages
 * from the session's selected line and passes them to WarmWelcomeScreen. Pressing continue hands
 * control back to the host.
 */
package mtm.feature.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import unnamed.AnimationResources
import unnamed.AppTheme
import unnamed.FragmentWarmWelcomeBinding
import unnamed.RawResources
import unnamed.StringResources
import unnamed.OnboardingHost
import unnamed.WarmWelcomePage
import unnamed.WarmWelcomeScreen
import androidx.compose.ui.res.stringResource

class WarmWelcomeFragment : BaseFragment<OnboardingHost, FragmentWarmWelcomeBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set-up runs after the base class has created the view, because it writes into the
        // binding.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        setUpWarmWelcome()
        return view
    }

    override val layoutId: Int
        get() = R.layout.fragment_warm_welcome

    override val screenName: String
        get() = ""

    fun setUpWarmWelcome() {
        // In OnboardingActivity this call hides the navigation icon and records the welcome as
        // shown.
        host.onWarmWelcomeShown()
        val hierarchyItemList = ArrayList<WarmWelcomePage>()
        binding().warmWelcome.setContent {
            AppTheme {
                // The list is rebuilt on every composition
                hierarchyItemList.clear()
                // A missing session, user or selected line counts as a non-business customer.
                val isMyBusiness: Boolean = services.session?.user?.selectedLine?.isBusinessCustomer ?: false
                if (isMyBusiness) {
                    // The business and consumer branches differ only in titles and texts. Both use
                    // the same three raw resources, addressed as android.resource URIs built from
                    // the app's package name.
                    hierarchyItemList.addAll(listOf(WarmWelcomePage(stringResource(StringResources.warm_welcome_business_title_1),
                        stringResource(StringResources.warm_welcome_business_text_1),
                        "android.resource://${LocalContext.current.packageName}/${RawResources.warm_welcome_1}"),
                        WarmWelcomePage(stringResource(StringResources.warm_welcome_business_title_2),
                            stringResource(StringResources.warm_welcome_business_text_2),
                            "android.resource://${LocalContext.current.packageName}/${RawResources.warm_welcome_2}"),
                        WarmWelcomePage(stringResource(StringResources.warm_welcome_business_title_3),
                            stringResource(StringResources.warm_welcome_business_text_3),
                            "android.resource://${LocalContext.current.packageName}/${RawResources.warm_welcome_3}")
                    ))
                } else {
                    hierarchyItemList.addAll(listOf(WarmWelcomePage(stringResource(StringResources.warm_welcome_title_1),
                        stringResource(StringResources.warm_welcome_text_1),
                        "android.resource://${LocalContext.current.packageName}/${RawResources.warm_welcome_1}"),
                        WarmWelcomePage(stringResource(StringResources.warm_welcome_title_2),
                            stringResource(StringResources.warm_welcome_text_2),
                            "android.resource://${LocalContext.current.packageName}/${RawResources.warm_welcome_2}"),
                        WarmWelcomePage(stringResource(StringResources.warm_welcome_title_3),
                            stringResource(StringResources.warm_welcome_text_3),
                            "android.resource://${LocalContext.current.packageName}/${RawResources.warm_welcome_3}")
                    ))
                }
                // In OnboardingActivity, continue opens the deep link or the first-time login
                // screen and then finishes the activity.
                WarmWelcomeScreen(Modifier.fillMaxSize(),
                    AnimationResources.warm_welcome,
                    hierarchyItemList,
                    onContinueClicked = {
                        host.onWarmWelcomeCompleted()
                    }
                )
            }
        }
    }

    companion object {
        fun create(): WarmWelcomeFragment {
            return WarmWelcomeFragment()
        }
    }
}
