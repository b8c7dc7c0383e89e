/*
 * Describes one remote content call: its route, version, optional parent route, parameters, linked
 * resources, flag bits, availability and URL, all exposed through ContentTypeInfo. The vendor
 * media type is built from the name and version, and paths are formed by appending suffixes to
 * url. It also keeps a failure counter with a one-minute window. recordFailure and isBlocked both
 * clear stale failures first, so a block lifts on its own once the window passes. Equality and
 * hashing cover only the constructor properties, not the failure state.
 */
package unnamed

import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.DateTimeUtils

/**
 * name defaults to the label's labelName, so two calls on the same route share a name unless one
 * is given explicitly.
 */
class CapiCallImpl(
    val label: ScreenRoute,
    override val name:  String = label.labelName,
    override val version: Int,
    val parentResource: ScreenRoute? = null,
    override val parameters: Map<String, String>? = null,
    val linkedResources: LinkedResourceSet? = null,
    val flags: Int = 1,
    val shouldAddParameterToUrl: Boolean = true,
    var availability: Availability =  Availability.UNKNOWN,
    var url: String? = null,
) : ContentTypeInfo {

    /**
     * These four properties expose constructor values under the ContentTypeInfo names; matchType
     * reads availability live, so it reflects later parseAvailability calls.
     */
    override val primary: ScreenRoute get() = label
    override val secondary: ScreenRoute? get() = parentResource
    override val keyType: LinkedResourceSet? get() = linkedResources
    override val matchType: Availability get() = availability

    enum class Availability {
        UNKNOWN,
        NOT_REQUESTED,
        NOT_AVAILABLE,
        AVAILABLE
    }

    companion object CapiCallFactory {
        /**
         * Window for failure tracking: failures older than 60,000 ms are forgotten on the next
         * check.
         */
        private val cooldownMillis = TimeUnit.MINUTES.toMillis(1L)

        fun create(baseUrl: String, label: ScreenRoute): ContentTypeInfo {
            // Builds the call through the default service factory; the result is typed as
            // ContentTypeInfo.
            return ServiceFactory.createService(baseUrl, false).createSession(label)
        }
    }

    override val contentType: String
        get() {
            // Locale.US keeps lowercasing independent of the device locale; e.g. name "Profile"
            // with version 3 gives a media type ending in ".profile.v3+json".
            val name = name.lowercase(Locale.US)
            return "application/vnd.capi.tmobile.nl.$name.v$version+json"
        }

    override val isWildcard: Boolean
        get() = availability != Availability.AVAILABLE

    override fun isEmpty(): Boolean = this.shouldAddParameterToUrl

    override fun resolvePath(pathSuffix: String?): String? = when(pathSuffix){
        null -> url
        else -> "$url/$pathSuffix"
    }

    override fun hasFlag(flags: Int): Boolean {
        // Every bit of the mask must be set: with flags 0x101, hasFlag(0x100) is true,
        // hasFlag(0x110) is false, and hasFlag(0) is always true.
        return (this.flags and flags) == flags
    }


    private var failureCount: Int = 0
    private var lastFailureTime: Long = 0L

    /**
     * Call this when a CAPI call fails.
     */
    fun recordFailure() {
        resetFailuresIfExpired()
        failureCount++
        lastFailureTime = DateTimeUtils.currentTimeMillis()
    }

    /**
     * Returns true if the resource is currently blocked due to too many failures.
     */
    fun isBlocked(): Boolean {
        resetFailuresIfExpired()
        // More than three means the fourth failure inside the window blocks; e.g. failures at 0,
        // 10, 20 and 30 s block until a check after 90 s resets the count.
        return failureCount > 3
    }

    fun parseAvailability(nextAvailability: String?) {
        // Matching ignores case; null or any other text yields UNKNOWN.
        availability = when {
            nextAvailability.equals("Available", ignoreCase = true) ->
                Availability.AVAILABLE

            nextAvailability.equals("NotAvailable", ignoreCase = true) ->
                Availability.NOT_AVAILABLE

            nextAvailability.equals("NotRequested", ignoreCase = true) ->
                Availability.NOT_REQUESTED

            else ->
                Availability.UNKNOWN
        }
    }

    /**
     * Resets [failureCount] when the last failure is older than [cooldownMillis].
     */
    private fun resetFailuresIfExpired() {
        if (this.lastFailureTime < DateTimeUtils.currentTimeMillis() - cooldownMillis) {
            this.failureCount = 0
        }
    }

    /**
     * Returns the linked resources for the given [name], or null when there are no linked resources.
     */
    fun findLinkedResources(name: String): List<ScreenRoute>? {
        return linkedResources?.labelsFor(name)
    }

    fun isVisible(): Boolean {
        // Visible while bit 0x100 is clear, so the default flags value of 1 is visible.
        return (this.flags and 0x100) == 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as CapiCallImpl

        if (label != other.label) return false
        if (name != other.name) return false
        if (version != other.version) return false
        if (parentResource != other.parentResource) return false
        if (parameters != other.parameters) return false
        if (linkedResources != other.linkedResources) return false
        if (flags != other.flags) return false
        if (shouldAddParameterToUrl != other.shouldAddParameterToUrl) return false
        if (availability != other.availability) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + (parentResource?.hashCode() ?: 0)
        result = 31 * result + (parameters?.hashCode() ?: 0)
        result = 31 * result + (linkedResources?.hashCode() ?: 0)
        result = 31 * result + flags.hashCode()
        result = 31 * result + (if (shouldAddParameterToUrl) 1 else 0)
        result = 31 * result + availability.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CapiCallImpl(label=$label, name=$name, version=$version, parentResource=$parentResource, " +
            "parameters=$parameters, linkedResources=$linkedResources, flags=$flags, " +
            "shouldAddParameterToUrl=$shouldAddParameterToUrl, availability=$availability, url=$url)"
    }
}
