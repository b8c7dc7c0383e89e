package nl.elmeno.tmobile.my.view.text

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that keeps to a preferred number of lines and leaves a margin free at its end.
 */
class FlowTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    fun setPreferredLineNumber(lines: Int) {
        maxLines = lines
        ellipsize = TextUtils.TruncateAt.END
    }

    fun setWrapMarginEnd(margin: Int) {
        setPaddingRelative(paddingStart, paddingTop, margin, paddingBottom)
    }
}
