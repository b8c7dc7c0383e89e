package unnamed

/**
 * A label followed by its value, such as "Geldig tot" and a date: the two texts joined with a
 * space (a null value label leaves just the label).
 */
fun CombinedText(label: TextResolver, value: TextResolver): TextResolver =
    ConcatenatedText(listOf(label, value), CharText(" "))
