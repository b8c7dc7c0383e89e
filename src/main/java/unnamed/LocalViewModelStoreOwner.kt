/*
 * Supplies a ViewModelStoreOwner to composables through a composition local, and reading current
 * falls back to the hosting view's owner.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

object LocalViewModelStoreOwner {
	@JvmField
	val LocalViewModelStore: ProvidableCompositionLocal<ViewModelStoreOwner?> = compositionLocalOf { null }

	// falls back to the owner attached to the current view
	val current: ViewModelStoreOwner?
		@Composable
		get() = LocalViewModelStore.current ?: LocalView.current.findViewTreeViewModelStoreOwner()

	/**
	 * Wraps the owner for CompositionLocalProvider, so the content inside reads it through
	 * current.
	 */
	fun provides(viewModelStoreOwner: ViewModelStoreOwner): ProvidedValue<ViewModelStoreOwner?> =
		LocalViewModelStore.provides(viewModelStoreOwner)
}
