/*
 * Exposes a Kotlin two-argument lambda as a BiFunction by forwarding apply.
 */
package unnamed

class BiFunctionAdapter(private val function: (Any?, Any?) -> Any?) :
    BiFunction<Any?, Any?, Any?> {
    override fun apply(first: Any?, second: Any?) = function(first, second)
}
