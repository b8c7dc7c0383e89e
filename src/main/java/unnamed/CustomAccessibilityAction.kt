package unnamed

/**
 * A holder of accessibility Actions. To create an action, the user must provide an action label,
 *   and the action that needs to be performed.
 *
 */
data class CustomAccessibilityAction(

    /**
     * Label for the provided action that is provided to the user to perform the action
     */
    val label: String,

    /**
     * The action that is performed when this custom action is performed
     *  on the corresponding Composable.
     */
    val action: Producer<Boolean>
)
