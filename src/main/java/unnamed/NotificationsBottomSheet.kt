/*
 * Shows a bottom sheet built in code from its fragment arguments. newInstance stores the title,
 * the item texts and a SheetPadding; onCreateView reads them back into a vertical column of the
 * title followed by one text row per item. Since all of it travels in the arguments, a sheet the
 * system recreates shows the same content.
 */
package unnamed

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet that lists the notifications of an invoice under its title. */
class NotificationsBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // Without padding in the arguments, every side and the item spacing are 0.
        val padding = BundleCompat.getParcelable(args, ARG_PADDING, SheetPadding::class.java) ?: SheetPadding(0, 0, 0, 0, 0)
        val context = inflater.context
        // Turns dp into pixels for this screen, truncated: 16 dp at density 2.0 gives 32 px.
        fun dp(value: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(dp(padding.start), dp(padding.top), dp(padding.end), dp(padding.bottom))
        val title = TextView(context)
        title.text = args.getCharSequence(ARG_TITLE)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        content.addView(title)
        // With no item list, only the title is shown.
        args.getCharSequenceArrayList(ARG_ITEMS).orEmpty().forEach { item ->
            val row = TextView(context)
            row.text = item
            // The spacing goes above each row, so the first row is also set apart from the title.
            row.setPadding(0, dp(padding.itemSpacing), 0, 0)
            content.addView(row)
        }
        return content
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_ITEMS = "items"
        private const val ARG_PADDING = "padding"

        fun newInstance(title: CharSequence, items: List<CharSequence>, padding: SheetPadding): NotificationsBottomSheet {
            val sheet = NotificationsBottomSheet()
            sheet.arguments = Bundle().apply {
                putCharSequence(ARG_TITLE, title)
                putCharSequenceArrayList(ARG_ITEMS, ArrayList(items))
                putParcelable(ARG_PADDING, padding)
            }
            return sheet
        }
    }
}
