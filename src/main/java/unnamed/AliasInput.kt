package unnamed

/** What the alias detail screen sends its model: save or remove the alias of a line, or the text typed so far. */
sealed class AliasInput

/** Store [alias] as the alias of the line [linkId]. */
data class SaveAliasInput(val linkId: String, val alias: String) : AliasInput()

/** Remove the alias of the line [linkId]. */
data class RemoveAliasInput(val linkId: String) : AliasInput()

/** The alias field now holds [text]. */
data class AliasTextChanged(val text: String) : AliasInput()
