/*
 * Describes a parameter: kind, optional name, type, and whether it has a default or is vararg.
 */
package unnamed

interface ParameterDescriptor : AnnotationsHolder {
    enum class ParameterKind {
        INSTANCE,

        EXTENSION_RECEIVER,

        VALUE
        ;
    }

    val hasDefaultValue: Boolean

    val kind: ParameterKind

    val name: String?

    val type: TypeModel

    val isVararg: Boolean
}
