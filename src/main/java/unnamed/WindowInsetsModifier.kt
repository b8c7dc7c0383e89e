/*
 * Provides Insets as a modifier local under ModifierLocalInsets, computed by subclasses from the
 * Insets that an outer provider supplies. Each modifier-local change recomputes insets through
 * calculateInsets. Because insets is snapshot state, readers recompose, and it starts as zero
 * insets before the first change.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

abstract class WindowInsetsModifier(
    inspectorInfo: (InspectorInfo) -> Unit
) : InspectorValueInfo(inspectorInfo),
    ModifierLocalConsumer,
    ContextElement<Insets> {

    var insets: Insets by mutableStateOf(InsetsKt.create(0, 0, 0, 0))

    override fun onModifierLocalsChanged(scope: ModifierLocalReadScope) = with(scope) {
        insets = calculateInsets(ModifierLocalInsets.current)
    }

    override val key: ModifierLocal<Insets>
        get() = ModifierLocalInsets
    override val value: Insets
        get() = insets

    /**
     * Returns the new [Insets] from previous [Insets] provided via [ModifierLocalInsets]
     * modifier local.
     */
    abstract fun calculateInsets(modifierLocalInsets: Insets): Insets
}
