/*
 * Turns text edits of a TextView into a stream of after-change events. Each subscription creates a
 * listener that is both the observer's disposable and the view's TextWatcher. Disposing the
 * listener detaches the watcher from the view.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.jakewharton.rxbinding3.InitialValueObservable
import unnamed.TextViewAfterTextChangeEvent
import unnamed.Observer
import unnamed.MainThreadDisposable

class TextViewTextObservable(private val view: TextView) : InitialValueObservable<TextViewAfterTextChangeEvent>() {

    override fun subscribeListener(observer: Observer<in TextViewAfterTextChangeEvent>) {
        val listener = TextViewTextListener(view, observer)
        // The observer receives its disposable before the watcher is attached, so it holds it
        // before any event arrives.
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    /**
     * Current text of the view, used as the value emitted on subscription.
     */
    override val initialValue: TextViewAfterTextChangeEvent
        get() = TextViewAfterTextChangeEvent(view, view.editableText)

    internal class TextViewTextListener(
        private val view: TextView,
        private val observer: Observer<in TextViewAfterTextChangeEvent>
    ) : MainThreadDisposable(), TextWatcher {

        override fun afterTextChanged(s: Editable) {
            observer.onNext(TextViewAfterTextChangeEvent(view, s))
        }

        // Only after-change notifications are forwarded; the other two callbacks do nothing.
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onDispose() {
            view.removeTextChangedListener(this)
        }

    }
}
