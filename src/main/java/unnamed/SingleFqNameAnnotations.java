/*
 * An annotation set that matches exactly one FqName: findAnnotation returns the shared
 * MatchedAnnotation for that name and null for any other. It reports itself non-empty yet iterates
 * no entries. hasAnnotation relies on the interface's default implementation.
 */
package unnamed;

import java.util.Iterator;

public final class SingleFqNameAnnotations implements Annotations {
    public final FqName fqNameToMatch;

    public SingleFqNameAnnotations(
            FqName fqNameToMatch) {
        Intrinsics.checkNotNullParameter(fqNameToMatch, "fqNameToMatch");
        this.fqNameToMatch = fqNameToMatch;
    }

    @Override
    public MatchedAnnotation findAnnotation(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        return Intrinsics.areEqual(fqName, this.fqNameToMatch) ? MatchedAnnotation.INSTANCE : null;
    }

    @Override
    public boolean hasAnnotation(FqName fqName) {
        return Annotations.DefaultImpls.hasAnnotation(this, fqName);
    }

    @Override
    public boolean isEmpty() {
        // Non-empty even though the iterator below yields nothing, because one name can still be
        // matched.
        return false;
    }

    @Override
    public Iterator<AnnotationEntry> iterator() {
        return CollectionUtils.<AnnotationEntry>emptyList().iterator();
    }
}
