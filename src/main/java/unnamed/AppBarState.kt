/*
 * Three internal app bar states: expanded, collapsed, or between the two.
 */
package unnamed

internal enum class AppBarState {
    EXPANDED, COLLAPSED, INTERMEDIATE;
}
