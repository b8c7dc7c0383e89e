/*
 * Resolves a class descriptor for a ClassId by first locating the matching Kotlin class data
 * through the finder and then passing it to the descriptor resolver. Both collaborators are fixed
 * at construction and null-checked there.
 */
package unnamed;

public final class DeserializedClassFinder implements ClassDescriptorFactory {
    public final KotlinClassFinder kotlinClassFinder;
    public final DeserializedDescriptorResolver deserializedResolver;

    public DeserializedClassFinder(KotlinClassFinder kotlinClassFinder,
                                   DeserializedDescriptorResolver deserializedDescriptorResolver) {
        Intrinsics.checkNotNullParameter(kotlinClassFinder, "kotlinClassFinder");
        Intrinsics.checkNotNullParameter(deserializedDescriptorResolver, "deserializedDescriptorResolver");
        this.kotlinClassFinder = kotlinClassFinder;
        this.deserializedResolver = deserializedDescriptorResolver;
    }

    @Override
    public ClassDescriptor findClass(ClassId classId) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        KotlinClassPart part = KotlinClassLookup.findKotlinClass(kotlinClassFinder, classId);
        // No Kotlin class data for this id, so no descriptor is built and null is returned.
        if (part == null) {
            return null;
        } else {
            Intrinsics.areEqual(part.getClassId(), classId);
            return deserializedResolver.resolveClass(part);
        }
    }
}
