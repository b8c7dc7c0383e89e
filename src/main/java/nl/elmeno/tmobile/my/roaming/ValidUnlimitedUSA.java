/*
 * Like-home strategy chosen abroad with the unlimited flag in zone "TM-USA" or "EU". It is the one
 * strategy here that reports USA coverage, and its description names the country, empty for a null
 * context.
 */
package nl.elmeno.tmobile.my.roaming;

import android.content.Context;

import nl.elmeno.tmobile.my.R;

class ValidUnlimitedUSA extends LikeHomeStrategy {

    ValidUnlimitedUSA(String countryCode, String countryName) {
        super(countryCode, countryName);
    }

    @Override
    public boolean hasUsaCoverage() {
        return true;
    }

    @Override
    public final String getDescription(Context context) {
        if (context == null) {
            return "";
        }
        return context.getString(R.string.hp_roaming_unlimited_usa, countryName);
    }
}
