/*
 * Base for onboarding preference screens that show one prompt with an icon, a title, a subtitle
 * and two buttons inside a Compose view. Subclasses supply a ViewInfo. onCreateView reads it once
 * and asks the step factory to create the view against the binding. Whether that call completes or
 * fails, the same ViewInfo is then rendered into the compose view. The primary and secondary
 * buttons invoke the ViewInfo's two callbacks.
 */
package mtm.feature.onboarding

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import nl.elmeno.tmobile.my.R
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import unnamed.OnboardingProvider
import unnamed.PreferenceBinding
import unnamed.PreferenceContainer
import unnamed.OnboardingDelegate

abstract class AbstractPreferenceFragment : BaseFragment<OnboardingDelegate, PreferenceBinding>() {

    private val promptManager: ViewFactory = OnboardingProvider.steps

    override val layoutId: Int = R.layout.fragment_preference


    @SuppressLint("RxLeakedSubscription")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // Read once into a local so that createView and both render paths get the same instance,
        // even when a subclass builds a new one in its getter on each access.
        val viewInfo = viewInfo
        // The subscription is not kept; content appears only after createView signals success or
        // error, and the error itself is dropped after rendering.
        promptManager.createView(binding, viewInfo, true)
            .subscribe({ renderDeferred(viewInfo) }) { throwable -> renderOnError(viewInfo) }
        return rootView
    }

    private fun renderOnError(viewInfo: ViewInfo) {
        setViewInfo(viewInfo)
    }

    private fun renderDeferred(viewInfo: ViewInfo) {
        setViewInfo(viewInfo)
    }

    private fun setViewInfo(viewInfo: ViewInfo) {
        // setContent replaces any content set earlier on this compose view.
        binding.composeView.setContent {
            PreferenceContainer(
                title = viewInfo.title,
                iconRes = viewInfo.iconRes,
                subtitle = viewInfo.description,
                primaryButtonText = viewInfo.buttonText,
                secondaryButtonText = viewInfo.skipButtonText,
                onPrimaryClick = remember(viewInfo) { { viewInfo.fabListener() } },
                onSecondaryClick = remember(viewInfo) { { viewInfo.leftButtonListener() } }
            )
        }
    }

    abstract val viewInfo: ViewInfo

    /**
     * Content and callbacks for one prompt: fabListener handles the primary button and
     * leftButtonListener the secondary one; all fields are set once in a constructor.
     */
    class ViewInfo {
        val iconRes: Int
        private val markup: String
        val title: String
        val description: String
        val buttonText: String
        val fabListener: Function0<Unit>
        val skipButtonText: String
        val leftButtonListener: Function0<Unit>

        constructor(
            iconRes: Int,
            markup: String,
            title: String,
            description: String,
            buttonText: String,
            fabListener: Function0<Unit>,
            skipButtonText: String,
            leftButtonListener: Function0<Unit>
        ) {
            this.iconRes = iconRes
            this.markup = markup
            this.title = title
            this.description = description
            this.buttonText = buttonText
            this.fabListener = fabListener
            this.skipButtonText = skipButtonText
            this.leftButtonListener = leftButtonListener
        }

        /**
         * Form with no description, which is set to an empty string; leftButtonText is stored as
         * skipButtonText, the secondary button label.
         */
        constructor(
            iconRes: Int,
            markup: String,
            title: String,
            buttonText: String,
            fabListener: Function0<Unit>,
            leftButtonText: String,
            leftButtonListener: Function0<Unit>
        ) {
            this.iconRes = iconRes
            this.markup = markup
            this.title = title
            this.description = ""
            this.buttonText = buttonText
            this.fabListener = fabListener
            this.skipButtonText = leftButtonText
            this.leftButtonListener = leftButtonListener
        }
    }
}
