/*
 * Turns each after-text-change event into its current text, giving an empty sequence when the
 * editable is null.
 */
package nl.elmeno.tmobile.my.fragment.main.add_subscription.fixed_subscription

import io.reactivex.rxjava3.functions.Function
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent

object TextMapper :
    Function<TextViewAfterTextChangeEvent, CharSequence> {
    override fun apply(t: TextViewAfterTextChangeEvent): CharSequence {
        return t.editable ?: ""
    }
}
