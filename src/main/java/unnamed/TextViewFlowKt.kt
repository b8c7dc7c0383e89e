package unnamed

import android.widget.TextView
import com.jakewharton.rxbinding4.InitialValueObservable
import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent
import com.jakewharton.rxbinding4.widget.textChangeEvents

/**
 * Thin wrapper; all behaviour comes from RxBinding's textChangeEvents for this view.
 */
fun textChanges(view: TextView): InitialValueObservable<TextViewTextChangeEvent> = view.textChangeEvents()
