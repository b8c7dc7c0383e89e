/*
 * Error callback for Rx subscriptions that accepts any Throwable and does nothing, returning Unit;
 * the shared instance is passed where stream errors should be ignored.
 */
package mtm.feature.more.account.alias;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SilentErrorHandler
extends Lambda
implements Function1 {
    public static final SilentErrorHandler instance = new SilentErrorHandler();

    public SilentErrorHandler() {
        super(1);
    }

    public final void invoke(Throwable error) {
    }

    @Override
    public Object invoke(Object object) {
        this.invoke((Throwable)object);
        return Unit.INSTANCE;
    }
}
