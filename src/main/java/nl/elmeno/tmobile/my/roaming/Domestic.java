/*
 * Home-country strategy for zone "NL". It shows no banner and no description. Its bubble at index
 * 1 reports mobile data off, with the no-data icon and the mobile-data-off action, while every
 * other index keeps the like-home ok bubble.
 */
package nl.elmeno.tmobile.my.roaming;

import android.content.Context;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.fragment.main.MainFragmentDelegate;

class Domestic extends LikeHomeStrategy {
    Domestic() {
        super("NL", "Nederland");
    }

    @Override
    public final String getDescription(Context context) {
        return "";
    }

    @Override
    public final boolean shouldShowBanner() {
        return false;
    }

    @Override
    public final String getMessage(int index, Context context) {
        // Only index 1 differs; index 0, for example, falls through to the like-home ok text.
        if (index == 1) {
            return context.getString(R.string.hp_roaming_bubbletext_mobile_data_off);
        }
        return super.getMessage(index, context);
    }

    @Override
    public final int getIconResId(int index) {
        if (index == 1) {
            return  R.drawable.ic_nodata;
        }
        return super.getIconResId(index);
    }

    @Override
    public final void handleSecondaryAction(int index, MainFragmentDelegate delegate) {
        if (index == 1) {
            delegate.onMobileDataOffAction();
        } else {
            super.handleSecondaryAction(index, delegate);
        }
    }
}
