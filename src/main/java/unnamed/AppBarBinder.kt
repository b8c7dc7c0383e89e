package unnamed

import android.view.View
import androidx.core.text.HtmlCompat
import mtm.feature.aanvuller.ViewFactory
import nl.elmeno.tmobile.my.view.header.AppBar

/**
 * Binds the top app bar layout.
 */
class AppBarBinder : ViewFactory {

    /**
     * Connects the app bar to the list, sets its click listeners and its texts.
     */
    override fun showPopup(
        binding: FragmentRoamingBundlesBinding,
        session: UserAccount?,
        listener: View.OnClickListener,
        isEnabled: Boolean,
        onBackClick: Function1<View?, Unit>?
    ) {
        // With as?, a non-AppBar view skips list, avatar and back wiring, but title and subtitle
        // are still set.
        val v = binding.appBar as? AppBar
        v?.attachRecyclerView(binding.bundleList)
        v?.setOnAvatarClickListener(listener)

        // A null onBackClick passes null through rather than a listener that does nothing.
        v?.setOnBackClickListener(onBackClick?.let { callback ->
            View.OnClickListener {
                callback.invoke(it)
            }
        })

        binding.setTitle(session?.getFormattedName())
        binding.setSubtitle(HtmlCompat.fromHtml(Bindings.contextOf(binding).getString(R.string.app_bar_subtitle), HtmlCompat.FROM_HTML_MODE_LEGACY))
    }
}
