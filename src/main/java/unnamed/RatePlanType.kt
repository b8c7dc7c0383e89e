package unnamed

/** The rate plan type of a line's agreement; [code] is the text the LinkedSubscriptions document gives for it. */
enum class RatePlanType(val code: String) {
    GO3("GO3"),
    GO5("GO5"),
    FOURG_HOME("4GHome"),
    HELLO("HELLO"),
    HELLO_BUSINESS("Hello Business"),
    UNKNOWN("")
}
