package unnamed

/**
 * All zones of the given zone lists, each once, in order of first appearance. For example
 * [["NL","EU"],["EU","1"]] gives ["NL","EU","1"].
 */
fun List<List<String>>.mergeZones(): List<String> = flatten().distinct()

/** The zones the given bundles cover together, merged as [mergeZones] does. */
fun zoneNames(bundles: List<Bundle>): List<String> = bundles.map { it.zones }.mergeZones()
