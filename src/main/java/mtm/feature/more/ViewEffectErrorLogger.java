/*
 * Singleton one-argument function used as an error callback: it logs the throwable through
 * AppLogger with a fixed tag and message, and returns Unit without rethrowing.
 */
package mtm.feature.more;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import unnamed.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ViewEffectErrorLogger extends Lambda implements Function1 {

    public static final ViewEffectErrorLogger INSTANCE = new ViewEffectErrorLogger();

    public ViewEffectErrorLogger() {
        super(1);
    }

    @Override
    public Object invoke(Object error) {
        invoke((Throwable) error);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "it");
        AppLogger.error("VoiceMailSettingsFragment", "error in ViewEffects", th);
    }

}
