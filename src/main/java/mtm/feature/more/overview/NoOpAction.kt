/*
 * Callback that does nothing, for places where a () -> Unit is required.
 */
package mtm.feature.more.overview

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
