package mtm.feature.more.payment_settings;

import unnamed.im5;
import unnamed.pm2;
import unnamed.vg2;
import unnamed.vx1;
import unnamed.xk1;

/**
 * Failures on the effects stream are logged only. The screen state is left unchanged.
 */
public final class ErrorLogger extends vg2 implements xk1 {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    public final void invoke(Throwable th) {
        vx1.e(th, "it");
        pm2.e("PaymentSettingsFragment", "error in ViewEffects", th);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return im5.a;
    }

    public ErrorLogger() {
        super(1);
    }
}
