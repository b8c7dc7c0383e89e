/*
 * Holds Compose snapshot state for the insets of one type bitmask, refreshed from a
 * WindowInsetsCompat through update. Reads of insets inside composition, including reads through
 * the four overrides, are tracked and recompose when setInsets changes the value. Equality and
 * hashing use type alone, so holders with different names but the same type are equal.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class WindowInsetsTypeHolder(
    val type: Int,
    val name: String
) : WindowInsets {
    private val insetsState = mutableStateOf(Insets.e)
    private val visibleState = mutableStateOf(true)

    val insets get() = insetsState.value

    override fun a(density: Density): Int = insets.b

    override fun b(density: Density, layoutDirection: LayoutDirection): Int = insets.c

    override fun c(density: Density): Int = insets.d

    override fun d(density: Density, layoutDirection: LayoutDirection): Int = insets.a_4

    fun setInsets(insets: Insets) {
        insetsState.value = insets
    }

    fun setVisible(visible: Boolean) {
        visibleState.value = visible
    }

    /**
     * E.g. a holder of type 2 is refreshed for typeMask 0 or 3 and skipped for 4.
     */
    fun update(windowInsetsCompat: WindowInsetsCompat, typeMask: Int) {
        // If the types mask is provided, we will only update when it matches the type of this holder
        if (typeMask != 0 && (typeMask and type) == 0) return

        setInsets(windowInsetsCompat.f(type))
        setVisible(windowInsetsCompat.q(type))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WindowInsetsTypeHolder) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        return type
    }

    override fun toString(): String {
        return "$name(${insets.a_4}, ${insets.b}, ${insets.c}, ${insets.d})"
    }
}
