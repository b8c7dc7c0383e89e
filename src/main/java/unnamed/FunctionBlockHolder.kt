package unnamed

class FunctionBlockHolder(
        /**
         * the function block
         */
        block: OneArgFunction<in Releasable, UnitObject>
) {
    @JvmField
    var block: OneArgFunction<in Releasable, UnitObject> = block

    /**
     * Casts away the in-projection, since a consumer of a Releasable supertype also accepts a
     * Releasable.
     */
    fun getBlock(): OneArgFunction<Releasable, UnitObject> {
        @Suppress("UNCHECKED_CAST")
        return block as OneArgFunction<Releasable, UnitObject>
    }
}
