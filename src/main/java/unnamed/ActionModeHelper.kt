/*
 * Thin wrappers that start an ActionMode of a given type from a view, and ask a running ActionMode
 * to recompute its content rectangle.
 */
package unnamed

import android.view.ActionMode
import android.view.View

object ActionModeHelper {

    fun startActionMode(
        view: View,
        actionModeCallback: ActionMode.Callback,
        type: Int
    ): ActionMode? {
        return view.startActionMode(actionModeCallback, type)
    }

    fun invalidateRect(actionMode: ActionMode) {
        actionMode.invalidateContentRect()
    }

}
