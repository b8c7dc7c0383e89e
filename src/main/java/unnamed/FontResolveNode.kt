/*
 * Links font resolve states into a chain; a node is stale once its own or any later state's value
 * changes identity.
 */
package unnamed

import android.graphics.Typeface

internal class FontResolveNode(
    private val resolveResult: State<Any>,
    private val next: FontResolveNode?
) {
    private val initial: Any = resolveResult.value

    val value: Typeface get() = initial as Typeface

    fun isStale(): Boolean = resolveResult.value !== initial || next?.isStale() == true
}
