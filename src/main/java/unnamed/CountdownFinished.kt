package unnamed

import android.widget.TextView
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

internal class CountdownFinished(private val view: TextView) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        view.text = RESEND_REMAINING.toString()
        view.underline = false
    }
}
