package unnamed

/** Text appearances of the values on the dashboard's cards. */
object CardStyle {
    /** No appearance of its own: the value is drawn like the rest of the card's text. */
    const val DEFAULT = 0
}
