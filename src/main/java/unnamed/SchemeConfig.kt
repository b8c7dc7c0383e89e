/*
 * Supplies a fixed URI scheme and that scheme followed by ://, recomputed on each read.
 */
package unnamed

object SchemeConfig {
    val scheme get() = "exampleapp"
    val schemePrefix get() = "$scheme://"
}
