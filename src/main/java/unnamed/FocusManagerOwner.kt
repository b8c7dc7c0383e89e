/*
 * Declares the focus operations an owner offers on top of FocusManager: setting focus properties,
 * taking, moving, clearing and releasing focus, routing key, pre-key and rotary events, and
 * supplying a focus Modifier, a focus rect and listener registration.
 */
package unnamed

import android.view.KeyEvent

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusTargetNode

interface FocusManagerOwner : FocusManager {
    fun setFocusProperties(focusDirection: TextDirection): Unit

    fun clearFocus(): Unit

    fun takeFocus(force: Boolean, refreshFocusEvent: Boolean): Unit

    fun moveFocus(focusDirection: FocusTargetHolder): Unit

    fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean

    fun setActiveFocusTarget(focusTarget: FocusTargetNode): Unit

    /**
     * The Modifier value that can be applied to the composable hierarchy for focus support.
     */
    fun getFocusModifier(): Modifier

    /**
     * Nullable, so callers must handle the case where no rect is returned.
     */
    fun getFocusRect(): Rect?

    fun registerFocusListener(listener: FocusListener): Unit

    fun releaseFocus(): Unit

    fun dispatchRotaryEvent(event: RotaryScrollEvent): Boolean

    fun dispatchKeyPreEvent(keyEvent: KeyEvent): Boolean
}
