package unnamed

/**
 * Binds ItemSpecs.DEFAULT as the spec for this view-holder factory.
 */
object SpecDefaults : BindingViewHolderFactory<NpsSurveyViewModel, ItemSpec>(
    ItemSpecs.DEFAULT
)
