package unnamed

interface MutableFloatState : FloatValue, MutableValue<Float> {
    /**
     * Reads and writes go through getFloatValue and setFloat, so implementations only supply those
     * two.
     */
    override var value: Float
        get() = getFloatValue()
        set(f) {
            setFloat(f)
        }

    override fun getFloatValue(): Float

    /**
     * Set the current value of the state to the given [float] value.
     */
    fun setFloat(float: Float)
}
