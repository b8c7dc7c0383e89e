package unnamed

/**
 * One shared object that pairs TvSettingsViewModel with the compose_host layout.
 */
object DefaultSaver : ItemFactory3<TvSettingsViewModel, ComposeHostBinding>(R.layout.compose_host)
