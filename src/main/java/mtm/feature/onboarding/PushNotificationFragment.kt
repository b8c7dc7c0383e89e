/*
 * Shows the push notification preference screen. Accept reports true and skip reports false to the
 * host. In OnboardingActivity this either asks for the permission or turns notifications on or
 * off.
 */
package mtm.feature.onboarding

import unnamed.ResourceStrings
import unnamed.StringResources

class PushNotificationFragment : AbstractPreferenceFragment() {
    /**
     * Because this is a getter, a fresh ViewInfo with freshly read strings is built on every
     * access.
     */
    override val viewInfo: AbstractPreferenceFragment.ViewInfo
        get() {
            return AbstractPreferenceFragment.ViewInfo(R.drawable.setup_notification,
                markup = ResourceStrings.getString(StringResources.setup_notification_title_markup),
                title = ResourceStrings.getString(StringResources.setup_notification_title),
                buttonText = ResourceStrings.getString(StringResources.setup_notification_accept),
                fabListener = { host.onPushNotificationPreferenceSelected(true) },
                leftButtonText = ResourceStrings.getString(StringResources.setup_notification_skip),
                leftButtonListener = { host.onPushNotificationPreferenceSelected(false) }
            )
        }

    override val screenName: String
        get() = "setup_notification"

    companion object {
        fun create(): PushNotificationFragment {
            return PushNotificationFragment()
        }
    }
}
