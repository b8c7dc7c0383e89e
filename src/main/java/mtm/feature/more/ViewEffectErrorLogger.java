package mtm.feature.more;

import unnamed.ArityLambda;
import unnamed.Callback1;
import unnamed.Logger;
import unnamed.RuntimeChecks;
import unnamed.UnitValue;

/**
 * Error handler for the effects stream. It only logs, so a failing effect stream leaves the
 * rendered screen as it is.
 */
public final class ViewEffectErrorLogger extends ArityLambda implements Callback1 {

    /**
     * Stateless, so one shared instance serves every subscription.
     */
    public static final ViewEffectErrorLogger INSTANCE = new ViewEffectErrorLogger();

    public ViewEffectErrorLogger() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return UnitValue.INSTANCE;
    }

    public final void invoke(Throwable th) {
        RuntimeChecks.checkParameterNotNull(th, "it");
        Logger.error("VoiceMailSettingsFragment", "error in ViewEffects", th);
    }

}
