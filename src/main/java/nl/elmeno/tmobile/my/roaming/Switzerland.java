/*
 * Chosen by abroad for zone "1" whatever the bundle flags are; it keeps the enable-roaming
 * defaults and adds a country-naming description.
 */
package nl.elmeno.tmobile.my.roaming;

import android.content.Context;

import nl.elmeno.tmobile.my.R;

class Switzerland extends RoamingStrategy {
    Switzerland(String zone, String country) {
        super(zone, country);
    }

    @Override
    public final String getDescription(Context context) {
        return context.getString(R.string.hp_roaming_switzerland_city_free, countryName);
    }
}
