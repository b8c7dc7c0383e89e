package unnamed

import org.json.JSONObject

/**
 * Reads the zone lists and the location out of the API's documents.
 */
interface ZoneRequestMapper {
    /** The "Zones" array with the API's numeric codes mapped to the app's zone names. */
    fun parseZones(json: JSONObject?): List<String>

    /** The "Zones" array as it is, empty entries dropped. */
    fun parseZoneList(json: JSONObject?): List<String>

    /** A "Location" object; a missing one gives the home location. */
    fun parseLocale(json: JSONObject?): ZoneInfo

    companion object {
        // Its JVM getter is named apart from getInstance() below, which would clash with it.
        @get:JvmName("lazyInstance")
        private val instance: ZoneRequestMapper by lazy { ZoneCodeParser() }

        fun getInstance(): ZoneRequestMapper = instance
    }
}
