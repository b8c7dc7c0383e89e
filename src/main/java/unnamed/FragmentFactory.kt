package unnamed

import android.content.Context
import nl.elmeno.tmobile.my.fragment.base.BaseFragment

interface FragmentFactory {

    /**
     * Builds the fragment for a screen; listener may be null.
     */
    fun createFragment(
        context: Context,
        screen: Screen,
        model: ScreenModel,
        listener: ScreenListener?,
        requirePin: Boolean,
        fromSettings: Boolean
    ): BaseFragment<*, *>
}
