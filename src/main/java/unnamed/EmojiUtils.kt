package unnamed

/**
 * Chat text may carry emoji as escaped UTF-16 units ("\ud83d\ude00"); they are turned into the
 * characters themselves so the text shows the emoji.
 */
object EmojiUtils {
    private val escapedUnit = Regex("""\\u([0-9a-fA-F]{4})""")

    fun getEmojiFormattedString(text: String): String =
        escapedUnit.replace(text) { it.groupValues[1].toInt(16).toChar().toString() }
}
