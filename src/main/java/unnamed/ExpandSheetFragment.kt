/*
 * Bottom sheet with a close button and an action button. Close only dismisses the sheet, while
 * action first passes the sheet itself to the listener's onResult and then dismisses it. Dismissal
 * allows state loss, and the sheet's parent container gets its background once the view is
 * created.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat

class ExpandSheetFragment: AppBottomSheet() {

    /**
     * This is optional, and when it is null the action button only dismisses the sheet.
     */
    var listener: ExpandSheetListener? = null

    interface ExpandSheetListener {
        fun onResult(any: Any)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ExpandSheetBinding.inflate(inflater, container, false)

        initViews()

        binding.closeButton.setOnClickListener {
            onCloseClick(it)
        }

        binding.actionButton.setOnClickListener {
            onDismissClick(it)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // set the background of the bottom sheet container
        val sheetContainer = view.parent as View
        // The parent of the inflated root is the sheet container, so the background is set there
        // and not on the root.
        sheetContainer.background = ResourcesCompat.getDrawable(resources, DrawableIds.sheetBackground, null)
    }

    /** The sheet opens fully expanded once it shows. */
    private fun initViews() {
        listenForShow()
    }

    private fun onCloseClick(view: View) {
        dismissSheet()
    }

    private fun onDismissClick(view: View) {
        listener?.onResult(this)
        dismissSheet()
    }

    fun dismissSheet() {
        dismissAllowingStateLoss()
    }


}
