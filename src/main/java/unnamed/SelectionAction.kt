package unnamed

/** A subscription row of the subscription screen was chosen; [selection] is its link id. */
data class SelectionAction(val selection: String?)
