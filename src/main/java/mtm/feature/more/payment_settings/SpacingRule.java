/*
 * Per-item spacing rule for the payment settings list. Given the base spacing and an item, it
 * gives title, switch and section header items 24 as the first spacing value, and every other item
 * keeps the base spacing.
 */
package mtm.feature.more.payment_settings;

import kotlin.jvm.functions.Function4;
import unnamed.BindingItem;
import unnamed.SectionHeaderItem;
import unnamed.Spacing;
import unnamed.SwitchViewModel;
import unnamed.TitleWithInfo;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class SpacingRule extends Lambda implements Function4 {
    public static final SpacingRule INSTANCE = new SpacingRule();

    public final Spacing spacingFor(Spacing spacing, BindingItem<?, ?> model, int index, int count) {
        Intrinsics.checkNotNullParameter(spacing, "spacing");
        Intrinsics.checkNotNullParameter(model, "model");
        // Example: with the fragment's base Spacing(8, 0, 0, 0), a section header gets 24 in place
        // of the 8 and keeps its bottom, left and right values, while any other item keeps the 8.
        if ((model instanceof TitleWithInfo) || (model instanceof SwitchViewModel) || (model instanceof SectionHeaderItem)) {
            return new Spacing(24, spacing.getBottom(), spacing.getLeft(), spacing.getRight());
        }
        return spacing;
    }

    @Override
    public Object invoke(Object spacing, Object model, Object index, Object count) {
        return spacingFor((Spacing) spacing, (BindingItem<?, ?>) model, ((Number) index).intValue(), ((Number) count).intValue());
    }

    public SpacingRule() {
        super(4);
    }
}
