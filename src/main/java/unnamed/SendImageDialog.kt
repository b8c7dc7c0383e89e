/*
 * Shows a bitmap in a bottom sheet with close and send buttons. setupDialog inflates the layout,
 * binds the views, sets the image and wires the clicks. onStart then sizes the sheet to the full
 * screen height and expands it. Send notifies the SendListener before dismissing, and pausing
 * dismisses the sheet.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SendImageDialog(private val sendListener: SendListener, private val imageBitmap: Bitmap) :
    AppBottomSheet() {

    /**
     * These views are assigned only in setupDialog. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var container: ConstraintLayout
    lateinit var imageView: ImageView
    lateinit var closeButton: ImageView
    lateinit var sendButton: ImageView

    interface SendListener {
        fun onSendClick()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onSendClicked(view: View) {
        sendListener.onSendClick()
        dismiss()
    }

    private fun getScreenHeight(context: Context): Int {
        val metrics = DisplayMetrics()
        (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    private fun setupClickListeners() {
        closeButton.setOnClickListener {  view ->
            onCloseClicked(view)
        }
        sendButton.setOnClickListener { view ->
            onSendClicked(view)
        }
    }

    fun configureBottomSheet(context: Context, bottomSheetDialog: BottomSheetDialog, heightPercentage: Int) {
        // This assumes design_bottom_sheet exists as a FrameLayout; if findViewById returns null,
        // the cast throws.
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)

        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = getHeightForPercentage(context, heightPercentage)
        bottomSheet.layoutParams = layoutParams

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onPause() {
        super.onPause()
        // Allowing state loss lets the dismiss go through even after state may have been saved,
        // where a plain dismiss could throw.
        dismissSafely()
    }

    override fun onStart() {
        super.onStart()
        configureBottomSheet(requireContext(), dialog as BottomSheetDialog, 100)
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = View.inflate(context, R.layout.bottom_sheet_send_image, null)
        dialog.setContentView(contentView)

        container = contentView.findViewById(R.id.dialogMainContainer)
        imageView = contentView.findViewById(R.id.image_view)
        closeButton = contentView.findViewById(R.id.close_button)
        sendButton = contentView.findViewById(R.id.send_button)

        imageView.setImageBitmap(imageBitmap)
        setupClickListeners()
        listenForShow()
    }

    private fun dismissSafely() {
        dismissAllowingStateLoss()
    }

    /**
     * Integer math multiplies before dividing, so a 1920 pixel screen gives 1920 at 100 percent
     * and 1440 at 75, with any fraction dropped.
     */
    private fun getHeightForPercentage(context: Context, percentage: Int) =
        (getScreenHeight(context) * percentage) / 100

}
