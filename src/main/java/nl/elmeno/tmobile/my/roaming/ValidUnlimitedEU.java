/*
 * Like-home strategy chosen abroad in the EU zone when unlimitedEU is set and unlimited is not;
 * its description names the country, empty for a null context.
 */
package nl.elmeno.tmobile.my.roaming;

import android.content.Context;

import nl.elmeno.tmobile.my.R;

class ValidUnlimitedEU extends LikeHomeStrategy {

    ValidUnlimitedEU(String countryCode, String countryName) {
        super(countryCode, countryName);
    }

    @Override
    public final String getDescription(Context context) {
        if (context == null) {
            return "";
        }
        return context.getString(R.string.hp_roaming_unlimited_eu, countryName);
    }
}
