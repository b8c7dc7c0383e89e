/*
 * Base for the like-home strategies. It fixes the like-home title and main action, and by default
 * shows the ok bubble text and icon for every index; subclasses may override the message, icon and
 * secondary action per index.
 */
package nl.elmeno.tmobile.my.roaming;

import android.content.Context;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.fragment.main.MainFragmentDelegate;

abstract class LikeHomeStrategy extends RoamingStrategy {
    LikeHomeStrategy(String zone, String countryName) {
        super(zone, countryName);
    }

    @Override
    public final int getTitleResId() {
        return R.string.hp_roaming_type_like_home;
    }

    @Override
    public String getMessage(int index, Context context) {
        return context.getString(R.string.hp_roaming_bubbletext_ok);
    }

    @Override
    public final void handleMainAction(MainFragmentDelegate fragment) {
        fragment.onLikeHomeRoamingAction();
    }

    @Override
    public void handleSecondaryAction(int index, MainFragmentDelegate fragment) {
        fragment.onRoamingOkBubbleAction();
    }

    @Override
    public int getIconResId(int index) {
        return R.drawable.ic_okay;
    }

    @Override
    final public void handleAction(MainFragmentDelegate fragment) {
        fragment.onLikeHomeRoamingAction();
    }
}
