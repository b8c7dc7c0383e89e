package mtm.feature.more;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function4;
import unnamed.HeaderModel;
import unnamed.ItemModel;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Spacing;

/**
 * Spacing callback for the settings list. Header models get an adjusted copy of the spacing, and
 * every other item keeps the one passed in.
 */
public final class ItemSpacing extends Lambda implements Function4 {
    public static final ItemSpacing INSTANCE = new ItemSpacing();

    public ItemSpacing() {
        super(4);
    }

    /**
     * The two int arguments are ignored.
     */
    public final Spacing createSpacing(Spacing spacing, ItemModel<?, ?> model, int i, int i2) {
        Intrinsics.checkNotNullParameter(spacing, "spacing");
        Intrinsics.checkNotNullParameter(model, "model");
        return model instanceof HeaderModel ? Spacing.copy(spacing, 40, 0, 0, 0, 14, null) : spacing;
    }

    @Override
    public Object invoke(Object spacing, Object model, Object num, Object num2) {
        // Unboxes the two int arguments before delegating.
        return createSpacing((Spacing) spacing, (ItemModel) model, ((Number) num).intValue(), ((Number) num2).intValue());
    }
}
