/*
 * Fallback strategy chosen when the device's data roaming setting reads as off; its description
 * names the country and is empty for a null context.
 */
package nl.elmeno.tmobile.my.roaming;

import android.content.Context;

import nl.elmeno.tmobile.my.R;

class EnableDataRoaming extends RoamingStrategy {

    EnableDataRoaming(String countryCode, String countryName) {
        super(countryCode, countryName);
    }

    @Override
    public final String getDescription(Context context) {
        if (context == null) {
            return "";
        }
        return context.getString(R.string.hp_roaming_enable_data_desc, countryName);
    }


}
