package unnamed

/**
 * The channel over which invoice notifications go, as the CAPI payment settings name it
 * ("NotificationChannel"); [channel] gives back that value, null when none is set.
 */
class NotificationSetting private constructor(private val value: String?) {

    fun channel(): String? = value

    override fun equals(other: Any?): Boolean = other is NotificationSetting && other.value == value

    override fun hashCode(): Int = value.hashCode()

    companion object {
        fun fromValue(value: String?): NotificationSetting = NotificationSetting(value)
    }
}
