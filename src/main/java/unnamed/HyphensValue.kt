/*
 * Wraps an Int as a hyphens setting without boxing. The none and auto properties build instances
 * from the constants 1 and 2, and toString names them.
 */
package unnamed

@JvmInline
value class HyphensValue(
    private val value: Int
) {
    companion object {
        val none: HyphensValue
            get() = HyphensValue(NONE)

        val auto: HyphensValue
            get() = HyphensValue(AUTO)

        val NONE: Int
            inline get() = 1

        val AUTO: Int
            inline get() = 2
    }

    override fun toString(): String {
        // Any other wrapped number prints as Invalid, because the constructor accepts any Int.
        return when (value) {
            NONE -> {
                "Hyphens.None"
            }

            AUTO -> {
                "Hyphens.Auto"
            }

            else -> "Invalid"
        }
    }
}
