/*
 * Provides a shared INSTANCE whose toString returns the same text as Kotlin's Unit.
 */
package unnamed

class UnitObject {

    /**
     * Returns "kotlin.Unit".
     */
    public override fun toString() = "kotlin.Unit"

    companion object {
        @JvmField
        val INSTANCE = UnitObject()
    }
}
