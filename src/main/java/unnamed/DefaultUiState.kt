package unnamed

/**
 * UiState singleton with no fields; every reference is the same instance.
 */
object DefaultUiState : UiState()
