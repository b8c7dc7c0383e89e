package unnamed

import androidx.compose.runtime.Composable

/**
 * A [ProvidableLocal] that provides its values as a [StaticValueHolder].
 */
class StaticLocalProvider<T>(defaultFactory: () -> T) : ProvidableLocal<T>(defaultFactory) {
    @Composable
    override fun provided(value: T): MutableStateRef<T> {
        // The value is wrapped in a StaticValueHolder, not in a mutable state.
        return StaticValueHolder(value)
    }
}
