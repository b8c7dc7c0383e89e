package unnamed

/**
 * What the first name screen shows: whether a change is being sent ([isLoading]), the first and
 * full name on record, and the text the user typed ([input]).
 */
data class FirstNameViewState(
    val isLoading: Boolean = false,
    val firstName: String = "",
    val fullName: String = "",
    val input: String = "",
)
