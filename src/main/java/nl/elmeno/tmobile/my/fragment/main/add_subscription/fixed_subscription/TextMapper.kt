package nl.elmeno.tmobile.my.fragment.main.add_subscription.fixed_subscription

import unnamed.Converter
import unnamed.TextViewAfterTextChangeEvent

object TextMapper :
    Converter<TextViewAfterTextChangeEvent, CharSequence> {
    override fun apply(t: TextViewAfterTextChangeEvent): CharSequence {
        // A null editable maps to empty text, so subscribers never receive null.
        return t.editable ?: ""
    }
}
