package unnamed

import android.graphics.Paint
import android.widget.TextView

/** Whether the text of this view is drawn underlined (the resend link is, the countdown is not). */
var TextView.underline: Boolean
    get() = paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0
    set(value) {
        paintFlags = if (value) paintFlags or Paint.UNDERLINE_TEXT_FLAG else paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }
