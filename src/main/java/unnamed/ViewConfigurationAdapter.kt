/*
 * Supplies touch timing and slop values from Android's ViewConfiguration.
 */
package unnamed

import android.view.ViewConfiguration

public class ViewConfigurationAdapter(public val viewConfiguration: ViewConfiguration) :
    TouchConfiguration {
    /**
     * The timeouts come from static ViewConfiguration methods, while touch slop uses the wrapped
     * instance's scaled value.
     */
    override val doubleTapTimeoutMillis: Long
        get() = ViewConfiguration.getDoubleTapTimeout().toLong()
    override val doubleTapMinTimeMillis: Long
        get() = 40
    override val longPressTimeoutMillis: Long
        get() = ViewConfiguration.getLongPressTimeout().toLong()
    override val touchSlop: Float
        get() = viewConfiguration.getScaledTouchSlop().toFloat()
}
