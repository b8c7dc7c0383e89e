package mtm.feature.more.payment_settings;

import unnamed.j50;
import unnamed.o01;
import kotlin.jvm.functions.Function4;
import unnamed.pq4;
import unnamed.px4;
import unnamed.v52;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class SpacingRule extends Lambda implements Function4 {
    public static final SpacingRule INSTANCE = new SpacingRule();

    public final pq4 spacingFor(pq4 spacing, v52<?, ?> model, int index, int count) {
        Intrinsics.checkNotNullParameter(spacing, "spacing");
        Intrinsics.checkNotNullParameter(model, "model");
        // Only the item's type matters. index and count are ignored, and every other model keeps
        // the given spacing unchanged.
        if ((model instanceof j50) || (model instanceof px4) || (model instanceof o01)) {
            return pq4.f(spacing, 24, 0, 0, 0, 14, null);
        }
        return spacing;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        return spacingFor((pq4) obj, (v52<?, ?>) obj2, ((Number) obj3).intValue(), ((Number) obj4).intValue());
    }

    public SpacingRule() {
        super(4);
    }
}
