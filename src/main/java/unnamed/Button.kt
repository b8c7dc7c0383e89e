/*
 * Pairs resolvable label text with the destination a press leads to.
 */
package unnamed

data class Button(
    val text: TextResolver,
    val destination: Destination
)
