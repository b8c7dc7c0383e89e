package unnamed

/**
 * There are only two states, with nothing in between.
 */
public enum class VisibilityState {
  /**
   * Shown to the user making it possible see and interact with it.
   */
  Shown,

  /**
   * Hidden from the user making it not possible to see and/or interact with it.
   */
  Hidden,
}
