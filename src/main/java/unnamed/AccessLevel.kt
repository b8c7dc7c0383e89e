package unnamed

/** The role of the account on a linked line. */
enum class AccessLevel {
    OWNER,
    ENDUSER,
    FULL,
    NOT_SET,
    UNKNOWN
}
