package mtm.feature.onboarding

import io.reactivex.Completable
import unnamed.PreferenceBinding

/**
 * An interface for defining a factory that can create views.
 */
interface ViewFactory {

    /**
     * Creates a new view for the given view info. Can be optionally animated.
     */
    fun createView(view: PreferenceBinding, viewInfo: AbstractPreferenceFragment.ViewInfo, animated: Boolean): Completable
}
