/*
 * Shows a failure title above its explanation, both centred, in a vertical layout. The title and
 * text properties read and write the two TextViews directly.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The failure screen's content: a title above an explanation, both centred.
 */
class FailureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val titleView = TextView(context).also { it.gravity = Gravity.CENTER }
    private val textView = TextView(context).also { it.gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Adding the views in this order puts the title on top. The layout's gravity centres the
        // pair, and each TextView's own gravity centres its lines.
        addView(titleView)
        addView(textView)
    }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }
}
