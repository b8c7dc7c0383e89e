/*
 * Roaming strategy that keeps the base class's enable-roaming title, icon and actions, with a
 * description naming the country that is empty for a null context.
 */
package nl.elmeno.tmobile.my.roaming;

import android.content.Context;

import nl.elmeno.tmobile.my.R;

class Default extends RoamingStrategy {

    Default(String countryCode, String countryName) {
        super(countryCode, countryName);
    }

    @Override
    public final String getDescription(Context context) {
        if (context == null) {
            return "";
        }
        return context.getString(R.string.hp_roaming_enable_desc, countryName);
    }
}
