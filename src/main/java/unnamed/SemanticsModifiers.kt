/*
 * Modifier extension adding a semantics block that calls setSemanticsFlag.
 */
package unnamed

import androidx.compose.ui.Modifier

fun Modifier.applySemantics(): Modifier = this
    .semantics {
        setSemanticsFlag()
    }
