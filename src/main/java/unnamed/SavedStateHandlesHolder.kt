/*
 * Links a SavedStateRegistry to the saved-state handles of view models. restoreIfNeeded reads this
 * provider's bundle once, and consumeRestoredState hands out per-key bundles and removes them.
 * saveState merges any unclaimed restored bundles with fresh ones from every live handle.
 */
package unnamed

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry

internal class SavedStateHandlesHolder(
    val savedStateRegistry: SavedStateRegistry,
    viewModelStoreOwner: ViewModelStoreOwner
    ) : SavedStateRegistry.SavedStateProvider {
    var restored: Boolean = false
    var savedState: Bundle? = null

    val handlesProvider by lazy {
        HandlesProviderInitializer(viewModelStoreOwner).invoke()
    }


    override fun saveState(): Bundle {
        val res = Bundle()
        savedState?.let {
            res.putAll(it)
        }

        handlesProvider.viewModels().forEach { (key, handle) ->
            val savedHandle = handle.savedStateProvider().saveState()
            // The comparison is by reference to Bundle.EMPTY, so only handles returning a
            // different bundle get a key.
            if (savedHandle != Bundle.EMPTY) {
                res.putBundle(key, savedHandle)
            }
        }
        // Resetting restored lets the next consume read the registry again.
        restored = false
        return res
}

    fun consumeRestoredState(key: String): Bundle? {
        restoreIfNeeded()
        val res = savedState?.getBundle(key)
        savedState?.remove(key)
        // An emptied bundle becomes null, so later saves have nothing left to copy.
        if (savedState != null && savedState!!.isEmpty) {
            savedState = null
        }
        return res
    }

    fun restoreIfNeeded() {
        if (restored) {
            return
        }
        // If the registry has nothing for this key, any existing savedState is kept.
        savedState = savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider") ?: savedState
        restored = true
        // Forces creation of the handles provider
        handlesProvider
    }

    private class HandlesProviderInitializer(private val viewModelStoreOwner: ViewModelStoreOwner) :
        Producer<HandlesProvider> {
        override fun invoke(): HandlesProvider {
            return androidx.lifecycle.n.e(viewModelStoreOwner)
        }
    }
}
