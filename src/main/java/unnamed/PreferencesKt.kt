/*
 * Builds an empty i25 started frozen, or an unfrozen i25 holding the given pairs.
 */
package unnamed

fun emptyPreferences(): k66 {
    return i25(startFrozen = true)
}

fun preferencesOf(vararg pairs: k66.b<*>): i25 {
    val prefs = i25(startFrozen = false)
    prefs.g(*pairs)
    return prefs
}
