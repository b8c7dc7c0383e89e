package unnamed

interface ThemeTokens {
    val containerColor: Long

    val contentColor: Long

    val borderColor: Long

    val elevation: Float

    /**
     * Default size, packed from a width and height of 48
     */
    fun defaultSize(): Long = ux1.b(sx1.i(48f), sx1.i(48f))
}
