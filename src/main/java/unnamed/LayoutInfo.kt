/*
 * Exposes screen info plus the text direction, both as a flag and as a value.
 */
package unnamed

interface LayoutInfo {
    val screenInfo: ScreenInfo
    val isRtl: Boolean
    val layoutDirection: TextDirection
}
