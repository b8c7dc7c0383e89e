package unnamed

/**
 * The effect that ends the add-home flow's progress without another step; one shared instance.
 */
object DefaultUiState : ViewEffect
