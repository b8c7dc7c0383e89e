/*
 * A lifecycle holder that also exposes a SavedStateRegistry for saving and restoring state.
 */
package unnamed

import androidx.savedstate.SavedStateRegistry

interface SavedStateOwner :
    LifecycleHolder {
    val savedStateRegistry: SavedStateRegistry
}
