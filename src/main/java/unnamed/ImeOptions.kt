package unnamed

data class ImeOptions(
    /**
     * Whether the text editor is for a single line input.
     */
    val singleLine: Boolean = false,
    /**
     * Capitalization for the text input.
     */
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    /**
     * Whether to enable auto correct for text input.
     */
    val autoCorrect: Boolean = true,
    /**
     * Specifies the type of data to be input by the IME.
     */
    val keyboardType: KeyboardType = KeyboardType.Text,
    /**
     * Specifies the action button on the IME.
     */
    val imeAction: ImeAction = ImeAction.Default
) {
    companion object {
        /**
         * Represents the default input configuration.
         */
        val Default = ImeOptions()
    }
}
