/*
 * Chosen for an EU zone while not abroad, with isMB set; its country-naming description needs a
 * non-null context.
 */
package nl.elmeno.tmobile.my.roaming;

import android.content.Context;

import nl.elmeno.tmobile.my.R;

class EuWithMBs extends RoamingStrategy {

    EuWithMBs(String countryCode, String countryName) {
        super(countryCode, countryName);
    }

    @Override
    public final String getDescription(Context context) {
        return context.getString(R.string.hp_roaming_eu, countryName);
    }

}
