package unnamed

enum class RatePlanType {
    GO3,
    GO5,
    FOURG_HOME,
    HELLO,
    HELLO_BUSINESS,
    UNKNOWN
}
