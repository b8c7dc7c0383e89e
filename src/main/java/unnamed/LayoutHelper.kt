package unnamed

import android.view.View

/**
 * Lays out the buy sheet's states: the slider or the confirm button, the progress while the
 * request runs, and the content again once its result is in.
 */
class LayoutHelper {

    /** A sheet that stays open confirms by its slider; otherwise by its confirm button. */
    fun setup(binding: BuySheetBinding, keepOpen: Boolean) {
        binding.slider.visibility = if (keepOpen) View.VISIBLE else View.GONE
        binding.buttonBar.confirmButton.visibility = if (keepOpen) View.GONE else View.VISIBLE
    }

    fun setLoading(binding: BuySheetBinding, loading: Boolean) {
        binding.setViewState(if (loading) 1 else 0)
    }

    /** After a change the sheet can no longer confirm the same purchase. */
    fun showResult(binding: BuySheetBinding, hasChanged: Boolean) {
        binding.setViewState(0)
        binding.slider.isEnabled = !hasChanged
        binding.buttonBar.confirmButton.isEnabled = !hasChanged
    }

    companion object {
        private val INSTANCE = LayoutHelper()

        fun instance(): LayoutHelper = INSTANCE
    }
}
