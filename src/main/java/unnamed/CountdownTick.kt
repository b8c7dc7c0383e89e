/*
 * Each interval tick t shows RESEND_REMAINING - t - 1, so with 10 ticks 0 to 9 show 9 down to 0.
 */
package unnamed

import android.widget.TextView
import io.reactivex.rxjava3.functions.Consumer

internal class CountdownTick(private val view: TextView) : Consumer<Long> {
    override fun accept(t: Long) {
        view.text = (RESEND_REMAINING - t - 1).toString()
        view.underline = false
    }
}
