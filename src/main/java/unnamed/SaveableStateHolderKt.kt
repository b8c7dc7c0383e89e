package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * Create and remember the [SaveableStateHolder], attached to the current saveable state registry.
 */
@Composable
internal fun rememberSaveableStateHolder(): SaveableStateHolder =
    rememberSaveable(saver = SaveableStateHolderImpl.Saver) {
        SaveableStateHolderImpl()
    }.also {
        // Runs on every recomposition, so the holder always points at the current parent registry.
        val parentSaveableRegistry = LocalSaveableStateRegistry.current
        it.parentSaveableRegistry = parentSaveableRegistry
    }
