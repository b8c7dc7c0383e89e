/*
 * Renders an onboarding preference screen by placing a Compose PreferenceContainer, filled from
 * the view info's title, icon, description and button texts, into the binding's compose view.
 */
package mtm.feature.onboarding

import io.reactivex.Completable
import unnamed.PreferenceBinding
import unnamed.PreferenceContainer

class TMobilePushNotificationPresenter : ViewFactory {
    override fun createView(view: PreferenceBinding, viewInfo: AbstractPreferenceFragment.ViewInfo, animated: Boolean): Completable {
        view.composeView.setContent {
            PreferenceContainer(
                viewInfo.title,
                viewInfo.iconRes,
                viewInfo.description,
                viewInfo.buttonText,
                viewInfo.skipButtonText
            )
        }

        // The content is set synchronously above, so callers see completion at once.
        return Completable.complete()
    }
}
