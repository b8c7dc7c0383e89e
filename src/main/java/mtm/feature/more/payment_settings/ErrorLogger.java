/*
 * A shared callback that takes a Throwable and writes it to AppLogger as an error for the payment
 * settings screen. The fragment uses it as the error handler of its view-effect subscription.
 */
package mtm.feature.more.payment_settings;

import kotlin.Unit;
import unnamed.AppLogger;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ErrorLogger extends Lambda implements Function1 {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    public final void invoke(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "it");
        AppLogger.e("PaymentSettingsFragment", "error in ViewEffects", th);
    }

    @Override
    public Object invoke(Object error) {
        invoke((Throwable) error);
        return Unit.INSTANCE;
    }

    public ErrorLogger() {
        super(1);
    }
}
