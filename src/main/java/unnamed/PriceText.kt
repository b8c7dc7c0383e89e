package unnamed

/** A price row's text: its label followed by the formatted amount, as in "Price € 4,49". */
fun PriceText(label: TextResolver, amount: TextResolver): TextResolver = ConcatenatedText(listOf(label, amount), CharText(" "))
