/*
 * Turns after-text-change events into their text for an RxJava stream. A null editable becomes an
 * empty sequence, and apply just delegates to toText.
 */
package mtm.feature.more.personal_information

import io.reactivex.functions.Function
import unnamed.TextViewAfterTextChangeEvent

object FirstNameTextMapper : Function<TextViewAfterTextChangeEvent, CharSequence> {
    fun toText(event: TextViewAfterTextChangeEvent): CharSequence =
        event.editable ?: ""

    override fun apply(event: TextViewAfterTextChangeEvent): CharSequence {
        return toText(event)
    }
}
