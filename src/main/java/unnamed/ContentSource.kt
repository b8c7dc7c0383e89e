/*
 * Describes content by its length and constraints, with defaultValue returning VideoInfo.AAC
 * unless overridden.
 */
package unnamed

interface ContentSource {
    val length: ContentLength
    val constraints: Int
    val defaultValue: Int get() = VideoInfo.AAC

    companion object {}

    interface Marker
}
