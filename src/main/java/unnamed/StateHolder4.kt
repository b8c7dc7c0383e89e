/*
 * Wraps an ItemListState together with a constant maxItems value of 100.
 */
package unnamed

class StateHolder4(
    val state: ItemListState,
) {
    val maxItems = 100
}
