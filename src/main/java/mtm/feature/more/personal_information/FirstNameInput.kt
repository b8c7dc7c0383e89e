package mtm.feature.more.personal_information

/** The inputs of the first name screen. */
sealed class FirstNameInput {
    /** Put [name] in the input field. */
    data class Name(val name: String) : FirstNameInput()

    /** Send [value] as the new first name. */
    data class Send(val value: String) : FirstNameInput()

    /** The user typed; [value] is the field's text now. */
    data class Input(val value: String) : FirstNameInput()
}
