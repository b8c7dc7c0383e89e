package unnamed

/**
 * A list of settings whose keys are unique.
 *
 * @param settings each setting must have a [Setting.key] which is unique within this list
 * @constructor verifies that [Setting.key] is unique and creates an item list
 * @see Setting
 */
class SettingList(vararg settings: Setting) {

    val settings: List<Setting>
    val hasAnyEnabled: Boolean

    init {
        // Groups settings by key so that every setting sharing a duplicate key can be listed in
        // the error, not just the first clash.
        val seen = mutableMapOf<String, MutableList<Setting>>()
        for (setting in settings) {
            val key = setting.key()
            seen.getOrPut(key, { mutableListOf() }).add(setting)
        }
        val uniqueValidEntries = mutableListOf<Setting>()
        // Any key held by more than one setting fails construction. Otherwise settings keep the
        // order in which their keys first appeared.
        seen.forEach { (key, value) ->
            if (value.size == 1) uniqueValidEntries.addAll(value)
            else throw IllegalArgumentException("'$key' must be unique. Actual [ [${value.joinToString()}]")
        }
        this.settings = ArrayList(uniqueValidEntries)
        // Computed once here from isEnabled() at construction time. It is false for an empty list.
        hasAnyEnabled = this.settings.any { it.isEnabled() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingList) return false

        if (settings != other.settings) return false

        return true
    }

    override fun hashCode(): Int {
        return settings.hashCode()
    }

}
