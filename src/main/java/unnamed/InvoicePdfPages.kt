/*
 * Builds the list items for an invoice or specification screen from a PDF stored on disk.
 * buildInvoiceItems picks the file and opens it through a FileProvider URI with PdfRenderer. It
 * then adds an optional segmented control, followed by either one rendered image per page or a
 * message. It returns the items together with a flag saying whether any pages were shown.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

internal object InvoicePdfPages {

    fun buildInvoiceItems(
        context: Context,
        isFactuur: Boolean,
        invoicePDF: String,
        specificationPDF: String,
        invoiceFileName: String?,
        specificationFileName: String?,
        invoiceNotification: ArrayList<SubscriptionLabel>,
        showSegmentedControl: Boolean,
        selectedPosition: Int
    ): Pair<List<BindingItem<*, *>>, Boolean> {
        var hasInvoice = false
        // The invoice file is used only when isFactuur is true and invoicePDF is non-empty.
        // Otherwise a non-empty specificationPDF selects the specification file, so a factuur with
        // an empty invoicePDF falls back to the specification. The PDF strings only gate this
        // choice, and the path is built from the file names, with defaults when those are null.
        val filePdf = (if (isFactuur && invoicePDF.isNotEmpty()) {
            File(FileUtils.filePath(context, invoiceFileName ?: "invoice", invoiceFileName.isNullOrEmpty()))
        } else if (specificationPDF.isNotEmpty()) {
            File(FileUtils.filePath(context, specificationFileName ?: "invoice_specification", specificationFileName.isNullOrEmpty()))
        } else {
            null
        })

        // pdfRenderer stays null if the file is missing, if building the URI throws, or if opening
        // the file fails with an IOException.
        val pdfRenderer = if (filePdf != null && filePdf.exists()) {
            val uri: Uri? = try {
                FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), filePdf)
            } catch (e: Exception) {
                AppLog.warn("AbstractAsyncTask", "Exception reading File URI", e)
                null
            }

            uri?.let {
                try {
                    val fileDescriptor = context.contentResolver.openFileDescriptor(it, "r")
                    fileDescriptor?.let { fd ->
                        try {
                            PdfRenderer(fd)
                        } catch (e: IOException) {
                            // No renderer took ownership of the descriptor, so it is closed here.
                            // The exception is then rethrown so the outer catch logs it and yields
                            // null.
                            fd.close()
                            throw e
                        }
                    }
                } catch (e: IOException) {
                    AppLog.error("PdfViewModel", "", e)
                    null
                }
            }
        } else null

        val items = mutableListOf<BindingItem<*, *>>()

        if (showSegmentedControl) {
            // The selected title is the first segment when selectedPosition is 0, and the second
            // segment for any other value.
            items += SegmentedViewControl(
                StringResource(StringIds.firstSegmentTitle),
                StringResource(StringIds.secondSegmentTitle),
                SegmentValue(0),
                SegmentValue(1),
                if (selectedPosition == 0) StringResource(StringIds.firstSegmentTitle) else StringResource(StringIds.secondSegmentTitle)
            )
        }

        if (filePdf != null && filePdf.exists()) {
            // A renderer that could not be opened is treated like a PDF without pages
            if (pdfRenderer != null && pdfRenderer.pageCount != 0) {
                hasInvoice = true

                if (invoiceNotification.isNotEmpty()) {
                    items += InvoiceNotificationItem(
                        invoiceNotification,
                        StringResource(StringIds.invoiceNotificationTitle),
                        true,
                        DrawableIds.notificationIcon
                    )
                }

                for (pageIndex in 0 until pdfRenderer.pageCount) {
                    val item = renderPageToBitmap(pageIndex, pdfRenderer)
                    items += listOf(item)
                }
            } else if (!isFactuur) {
                items += InvoiceMessages(
                    StringResource(StringIds.emptyPdfMessage),
                    StringResource(StringIds.emptyPdfTitle),
                    DrawableIds.messageIcon
                )
            } else if (!showSegmentedControl) {
                items += InvoiceNotificationItem(
                    arrayListOf(StringResource(StringIds.missingInvoiceMessage)),
                    StringResource(StringIds.missingInvoiceTitle),
                    true,
                    DrawableIds.notificationIcon
                )
            }
        } else if (!isFactuur) {
            items += InvoiceMessages(
                StringResource(StringIds.emptyPdfMessage),
                StringResource(StringIds.emptyPdfTitle),
                DrawableIds.messageIcon
            )
        } else if (!showSegmentedControl) {
            items += InvoiceNotificationItem(
                arrayListOf(StringResource(StringIds.missingInvoiceMessage)),
                StringResource(StringIds.missingInvoiceTitle),
                true,
                DrawableIds.notificationIcon
            )
        }

        // The renderer is closed only after every page has been rendered, because each page is
        // opened from it.
        pdfRenderer?.close()

        return Pair(items, hasInvoice)
    }

    private fun renderPageToBitmap(
        pageIndex: Int,
        pdfRenderer: PdfRenderer
    ): ImageItem {
        // This first open only reads the page size. The page must be closed before the next
        // openPage, because PdfRenderer allows only one open page at a time.
        val page = pdfRenderer.openPage(pageIndex)
        val pageW: Int = page.width
        val pageH: Int = page.height
        page.close()

        // Pages are rendered at five times their size. For example, a 595 by 842 page becomes a
        // 2975 by 4210 ARGB bitmap.
        val size = 5
        val scaledPage = pdfRenderer.openPage(pageIndex)
        val scaledBitmap = Bitmap.createBitmap(pageW * size, pageH * size, Bitmap.Config.ARGB_8888)

        scaledPage.render(scaledBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        scaledPage.close()

        return ImageItem(scaledBitmap)
    }

}
