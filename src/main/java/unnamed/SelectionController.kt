package unnamed

import android.content.Context
import nl.elmeno.tmobile.my.view.header.AppBar

/** The screen a [SelectionController] works for: it closes the selection and navigates. */
interface SelectionListener {
    fun onClose()
    fun provideContext(): Context?
    fun onNavigate(destination: Destination)
}

/**
 * Runs a screen's selection mode in its app bar: while active the bar shows [title] and a text
 * button that closes the selection, and the back key closes it too. While loading, taps are for
 * the screen to ignore.
 */
class SelectionController(private val title: StringResource, private val listener: SelectionListener) {

    private var appBar: AppBar? = null
    private var isActive = false
    private var isLoading = false

    fun attach(appBar: AppBar) {
        this.appBar = appBar
        appBar.setOnTextClickListener { listener.onClose() }
        update()
    }

    fun setActive(active: Boolean) {
        isActive = active
        update()
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    fun isLoading(): Boolean = isLoading

    /** True when the back press closed the selection. */
    fun handleBackPress(): Boolean {
        if (!isActive) return false
        listener.onClose()
        return true
    }

    private fun update() {
        val bar = appBar ?: return
        bar.setShowTextButton(isActive)
        if (isActive) {
            listener.provideContext()?.let { bar.setTitle(title.label(it)) }
        }
    }
}
