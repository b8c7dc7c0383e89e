/*
 * Wraps a Java class for use without Kotlin reflection. i returns that class, and equality and
 * hashing use only that class, ignoring moduleName.
 */
package unnamed

class ReflectionFreeClass(
        private val jClass: Class<*>,
        private val moduleName: String
) : fq0 {

    override fun i(): Class<*> =
            jClass

    override fun equals(other: Any?): Boolean =
            other is ReflectionFreeClass && jClass == other.jClass

    override fun hashCode(): Int =
            jClass.hashCode()

    override fun toString(): String =
            jClass.toString() + " (Kotlin reflection is not available)"

}
