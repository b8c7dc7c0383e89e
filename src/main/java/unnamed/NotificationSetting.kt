package unnamed

/**
 * How the customer hears of a new invoice: the NotificationChannel of the payment settings.
 */
enum class NotificationSetting(private val channel: String?) {
    EMAIL("Email"),
    INVOICE("Invoice"),
    SMS("Sms"),
    NO_REPORT(null);

    /** The value sent as NotificationChannel; null when no channel is set. */
    fun channel(): String? = channel

    companion object {
        /** Case-insensitive; null or an unknown channel gives NO_REPORT. */
        fun fromValue(value: String?): NotificationSetting =
            values().firstOrNull { it.channel != null && it.channel.equals(value, ignoreCase = true) } ?: NO_REPORT
    }
}
