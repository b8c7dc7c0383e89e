/*
 * Wires a SaveableHost into composition and backs a SaveableStateHolder with a view model. The
 * host is provided as the view model store owner and for two further locals, and then the holder
 * looks that owner up, fetches a StateHolderViewModel from it, hands it a weak reference to itself
 * and wraps the content in a provider keyed by the view model's id.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import java.lang.ref.WeakReference

@Composable
fun SaveableHost.setupSaveableContent(
    saveableStateHolder: SaveableStateHolder,
    content: @Composable () -> Unit
) {
    // Because this host is provided as LocalViewModelStoreOwner here, the owner lookup in
    // provideViewModelStateHolder finds this host.
    CompositionLocalProvider(
        LocalViewModelStoreOwner provides this,
        androidx.compose.ui.platform.i.i() provides this,
        androidx.compose.ui.platform.i.j() provides this
    ) {
        saveableStateHolder.provideViewModelStateHolder(content = content)
    }
}

@Composable
fun SaveableStateHolder.provideViewModelStateHolder(content: @Composable () -> Unit) {
    // With no owner in scope this throws IllegalStateException with the given message.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Owners with a default factory contribute their creation extras; any other owner gets empty
    // extras.
    val args = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    val stateHolder = viewModel<StateHolderViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        extras = args
    )
    // Set again on each composition; the weak reference lets the holder be garbage collected even
    // while the view model lives on.
    stateHolder.stateHolderRef = WeakReference(this)
    // Keying by the view model's id ties the saved state to that view model instance.
    SaveableStateProvider(stateHolder.id, content)
}
