package mtm.feature.onboarding

import io.reactivex.Completable
import unnamed.PreferenceViewBinding
import unnamed.preferenceContainer

class TMobilePushNotificationPresenter : PreferencesPresenter {
    override fun enterAnimation(view: PreferenceViewBinding, viewInfo: AbstractPreferenceFragment.ViewInfo, animated: Boolean): Completable {
        view.composeView.setContent {
            preferenceContainer(
                viewInfo.title,
                viewInfo.iconRes,
                viewInfo.description,
                viewInfo.buttonText,
                viewInfo.skipButtonText
            )
        }

        // The content is set synchronously, so the returned Completable is already complete and
        // the animated flag has no effect.
        return Completable.complete()
    }
}
