package mtm.feature.more.account.alias;

import unnamed.AbstractLambda;
import unnamed.OneArgFunction;
import unnamed.UnitResult;

/**
 * Error callback that ignores every throwable, for streams whose failures need no handling.
 */
public final class SilentErrorHandler
extends AbstractLambda
implements OneArgFunction {
    public static final SilentErrorHandler instance = new SilentErrorHandler();

    public SilentErrorHandler() {
        super(1);
    }

    public final void invoke(Throwable error) {
    }

    @Override
    public Object invoke(Object object) {
        this.invoke((Throwable)object);
        return UnitResult.INSTANCE;
    }
}
