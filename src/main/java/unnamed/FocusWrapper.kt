/*
 * Wraps a PlaceholderTag so it can be passed where a Focusable is expected.
 */
package unnamed

class FocusWrapper(val focus: PlaceholderTag) : Focusable
