/*
 * Holds a replaceable block. getBlock casts the in-projected field to Function1<Releasable,
 * UnitObject>, an unchecked cast that is erased at runtime.
 */
package unnamed

internal class FunctionBlockHolder(
        /**
         * the function block
         */
        block: Function1<in Releasable, UnitObject>
) {
    @JvmField
    var block: Function1<in Releasable, UnitObject> = block

    fun getBlock(): Function1<Releasable, UnitObject> {
        @Suppress("UNCHECKED_CAST")
        return block as Function1<Releasable, UnitObject>
    }
}
