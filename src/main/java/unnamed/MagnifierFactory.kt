/*
 * Chooses how a Magnifier is created for the platform version: select returns MagnifierApi28 on
 * Android P, MagnifierApi29 on any other supported level, and throws UnsupportedOperationException
 * when isMagnifierSupported is false.
 */
package unnamed

import android.os.Build
import android.view.View

interface MagnifierFactory {
    fun create(
        style: MagnifierStyle,
        view: View,
        density: Density,
        initialZoom: Float
    ): Magnifier

    fun isSupported(): Boolean

    companion object {
        fun select(): MagnifierFactory = when {
            isMagnifierSupported() -> when (Build.VERSION.SDK_INT) {
                Build.VERSION_CODES.P -> MagnifierApi28
                else -> MagnifierApi29
            }

            else -> throw UnsupportedOperationException(
                "Magnifier is only supported on API level 28 " +
                        "and higher."
            )
        }
    }
}
