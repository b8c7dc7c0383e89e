/*
 * Adapts an ActionModeCallback to the platform ActionMode.Callback2. Each platform callback
 * forwards to the wrapped object, and the content rectangle is fetched from the wrapped object and
 * converted to whole pixels.
 */
package unnamed

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

class ActionModeCallbackWrapper(private val callback: ActionModeCallback) : ActionMode.Callback2() {

    override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
        val bounds = callback.contentRect()
        // toInt truncates each float edge toward zero, so a left edge of 10.7 becomes 10. A null
        // outRect is left untouched.
        outRect?.set(
            bounds.left().toInt(),
            bounds.top().toInt(),
            bounds.right().toInt(),
            bounds.bottom().toInt()
        )
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean =
        callback.onActionItemClicked(mode, item)

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean =
        callback.onCreateActionMode(mode, menu)

    /**
     * The mode argument is dropped here. The wrapped callback is only told that the action mode
     * was destroyed.
     */
    override fun onDestroyActionMode(mode: ActionMode?) = callback.onDestroyActionMode()

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean =
        callback.onPrepareActionMode(mode, menu)
}
