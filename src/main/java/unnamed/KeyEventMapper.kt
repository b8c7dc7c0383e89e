/*
 * Maps an Android key event to a command, or null when none applies.
 */
package unnamed

import android.view.KeyEvent

interface KeyEventMapper {
    fun mapKeyEvent(event: KeyEvent): KeyCommand?
}
