/*
 * Singleton four-argument function that adjusts the spacing of one list item. A section header
 * item gets a new Spacing whose first constructor value is 40, with the remaining values taken
 * from the given spacing's bottom, left and right; every other item keeps the spacing it was
 * given.
 */
package mtm.feature.more;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function4;
import unnamed.BindingItem;
import unnamed.SectionHeaderItem;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Spacing;

public final class ItemSpacing extends Lambda implements Function4 {
    public static final ItemSpacing INSTANCE = new ItemSpacing();

    public ItemSpacing() {
        super(4);
    }

    public final Spacing createSpacing(Spacing spacing, BindingItem<?, ?> model, int index, int count) {
        Intrinsics.checkNotNullParameter(spacing, "spacing");
        Intrinsics.checkNotNullParameter(model, "model");
        return model instanceof SectionHeaderItem ? new Spacing(40, spacing.getBottom(), spacing.getLeft(), spacing.getRight()) : spacing;
    }

    @Override
    public Object invoke(Object spacing, Object model, Object index, Object count) {
        // Unboxes the index and count for createSpacing, which does not use them in its result.
        return createSpacing((Spacing) spacing, (BindingItem) model, ((Number) index).intValue(), ((Number) count).intValue());
    }
}
