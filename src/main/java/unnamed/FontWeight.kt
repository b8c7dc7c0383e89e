package unnamed

/**
 * Allows you to specify the weight of the font you want to use at a point in the text.
 */
class FontWeight(val weight: Int) : Comparable<FontWeight> {

    /**
     * Names ending in a number are aliases of the same instances, not new objects.
     */
    companion object {
        /**
         * Thin, the least thick
         */
        val Thin = FontWeight(100)

        /**
         * Extra Light (Ultra Light)
         */
        val ExtraLight = FontWeight(200)

        /**
         * Light
         */
        val Light = FontWeight(300)

        /**
         * Normal / regular / plain
         */
        val Normal = FontWeight(400)

        /**
         * Medium
         */
        val Medium = FontWeight(500)

        /**
         * Semi Bold (Demi Bold)
         */
        val SemiBold = FontWeight(600)

        /**
         * Bold
         */
        val Bold = FontWeight(700)

        /**
         * Extra Bold (Ultra Bold)
         */
        val ExtraBold = FontWeight(800)

        /**
         * Black (Heavy)
         */
        val Black = FontWeight(900)

        /**
         * Thin, the least thick
         */
        val Thin100 = Thin

        /**
         * Extra Light (Ultra Light)
         */
        val ExtraLight200 = ExtraLight

        /**
         * Light
         */
        val Light300 = Light

        /**
         * Normal / regular / plain
         */
        val Normal400 = Normal

        /**
         * Medium
         */
        val Medium500 = Medium

        /**
         * Semi Bold (Demi Bold)
         */
        val SemiBold600 = SemiBold

        /**
         * Bold
         */
        val Bold700 = Bold

        /**
         * Extra Bold (Ultra Bold)
         */
        val ExtraBold800 = ExtraBold

        /**
         * Black (Heavy)
         */
        val Black900 = Black

        /**
         * The list of all possible font weights.
         */
        val AllWeights: List<FontWeight> = listOf(
            Thin100,
            ExtraLight200,
            Light300,
            Normal400,
            Medium500,
            SemiBold600,
            Bold700,
            ExtraBold800,
            Black900
        )
    }

    /**
     * Both ends are inclusive, so 1 and 1000 are accepted. 0 or 1001 throws
     * IllegalArgumentException at construction.
     */
    init {
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    /**
     * Ordering uses weight alone, which matches equals.
     */
    override operator fun compareTo(other: FontWeight): Int =
        this.weight.compareTo(other.weight)

    /**
     * A newly built FontWeight(700) equals Bold even though it is a different instance. hashCode
     * returns weight, so equal values hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false
        return weight == other.weight
    }

    override fun hashCode(): Int = weight

    override fun toString(): String = "FontWeight(weight=$weight)"
}
