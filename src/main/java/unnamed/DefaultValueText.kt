package unnamed

/** The text of a row's value where the row has no value of its own to show: none. */
val DefaultValueText: TextResolver = CharText("")
