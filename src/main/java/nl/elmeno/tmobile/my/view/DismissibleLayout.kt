/*
 * A CoordinatorLayout that passes dismissal to whoever set dismissCallback; dismiss() does nothing
 * while the callback is null.
 */
package nl.elmeno.tmobile.my.view

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout

class DismissibleLayout
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs) {

    var dismissCallback: (() -> Unit)? = null

    fun dismiss() {
        dismissCallback?.invoke()
    }
}
