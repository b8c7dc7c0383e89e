package unnamed

/** The kind of element a click was on, sent as element_type. */
enum class ElementType(val value: String) {
    BUTTON("button"),
    TOGGLE("toggle"),
    CARD("card")
}
