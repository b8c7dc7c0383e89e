package unnamed

/**
 * Provides mapping between offsets in the original (need to transform) and transformed (transformed from the original)
 * string in the text field.
 */
interface OffsetMapping {
    /**
     * Given the original to transformed offset mapping, returns the offset in the transformed text.
     */
    fun originalToTransformed(offset: Int): Int

    /**
     * Given the transformed to original offset mapping, returns the offset in the original text.
     */
    fun transformedToOriginal(offset: Int): Int

    companion object {
        /**
         * Provide an identity mapping from original to transformed
         */
        val Identity: OffsetMapping = object : OffsetMapping {
            // Offset 5 maps to 5 in both directions, which fits only when the transformation keeps
            // every character at its position.
            override fun originalToTransformed(offset: Int): Int = offset

            override fun transformedToOriginal(offset: Int): Int = offset
        }
    }
}
