package unnamed

/**
 * Represents a character sequence that should be pronounced verbatim instead of the literal meaning
 * when pronounced by text to speech reader.
 *
 * @property verbatim strings that should be pronounced verbatim
 */
class VerbatimTtsAnnotation(val verbatim: String) : TtsAnnotation() {

    /**
     * Equality and hashCode depend only on verbatim, so annotations with the same string act as
     * equal map keys.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is VerbatimTtsAnnotation) return false

        if (verbatim != other.verbatim) return false

        return true

    }

    override fun hashCode(): Int {

        return verbatim.hashCode()

    }

    override fun toString(): String {

        return "VerbatimTtsAnnotation(verbatim=$verbatim)"

    }

}
