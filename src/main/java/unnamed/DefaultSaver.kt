/*
 * Singleton factory binding the compose_host layout to TvSettingsViewModel.
 */
package unnamed

object DefaultSaver : BindingViewHolderFactory<TvSettingsViewModel, ComposeHostBinding>(R.layout.compose_host)
