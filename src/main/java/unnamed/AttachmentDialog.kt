package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Bottom sheet in which the user picks what to send in the chat: a photo from the camera, an image
 * from the gallery or a document. The pick goes to the listener and closes the sheet; a sheet brought
 * back with a recreated screen has no listener, so there a pick only closes it.
 */
class AttachmentDialog : AppBottomSheet() {

    var attachmentListener: Listener? = null

    interface Listener {
        fun onCameraSelected()
        fun onGallerySelected()
        fun onDocumentSelected()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_attachment, container, false).apply {
            findViewById<View>(R.id.attachment_camera).setOnClickListener {
                attachmentListener?.onCameraSelected()
                dismiss()
            }
            findViewById<View>(R.id.attachment_gallery).setOnClickListener {
                attachmentListener?.onGallerySelected()
                dismiss()
            }
            findViewById<View>(R.id.attachment_document).setOnClickListener {
                attachmentListener?.onDocumentSelected()
                dismiss()
            }
        }
}
