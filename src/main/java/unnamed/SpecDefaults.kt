package unnamed

/**
 * Shared factory instance configured with ItemSpecs.DEFAULT.
 */
object SpecDefaults : ItemFactory3<NpsSurveyViewModel, ItemSpec>(
    ItemSpecs.DEFAULT
)
