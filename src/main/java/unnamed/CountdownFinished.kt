/*
 * Shows RESEND_REMAINING in the view and clears its underline flag; ResendCodeTimer runs it
 * through doOnSubscribe when the countdown starts.
 */
package unnamed

import android.widget.TextView
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.disposables.Disposable

internal class CountdownFinished(private val view: TextView) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        view.text = RESEND_REMAINING.toString()
        view.underline = false
    }
}
