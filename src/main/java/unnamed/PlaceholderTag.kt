/*
 * Declares an MVIEvent with no fields; as it is not a data class, two instances are never equal.
 */
package unnamed

class PlaceholderTag : MVIEvent
