package unnamed

/** What the bundle details screen sends its model. */
sealed class BundleDetailsInput : BaseInput()

/** Pull to refresh: the model drops its cached sources and reads them again. */
object RefreshInput : BundleDetailsInput()
