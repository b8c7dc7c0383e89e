/*
 * Builds enum serializers. The simple form passes only the enum values. The full form first builds
 * a descriptor whose element names and annotations come from arrays indexed like values.
 */
package unnamed

public fun <T : Enum<T>> createSimpleEnumDescriptor(serialName: String, values: Array<T>): KSerializer<T> =
    EnumSerializer(
        serialName = serialName,
        values = values
    )

public fun <T : Enum<T>> createEnumDescriptor(
    serialName: String,
    values: Array<T>,
    names: Array<String?>,
    annotations: Array<Array<Annotation>?>
): KSerializer<T> {
    val descriptor = EnumDescriptor(
        serialName,
        values.size
    )

    // A null or absent name at an index falls back to the constant's own name.
    values.forEachIndexed { index, val_ ->
        descriptor.addElement(
            names.getOrNull(index) ?: val_.name
        )

        annotations.getOrNull(index)?.forEach {
            descriptor.pushAnnotation(it)
        }
    }

    return EnumSerializer(
        serialName = serialName,
        values = values,
        descriptor = descriptor
    )
}
