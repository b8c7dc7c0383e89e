package unnamed

import android.view.KeyEvent

// A key-down event that carries a printable character
internal val KeyEvent.isTypedEvent: Boolean
    get() = action == KeyEvent.ACTION_DOWN && !Character.isISOControl(unicodeChar)
