/*
 * Like-home strategy chosen abroad in the EU zone when neither unlimited flag applies; its
 * description names the country and is empty for a null context.
 */
package nl.elmeno.tmobile.my.roaming;

import android.content.Context;

import nl.elmeno.tmobile.my.R;

class ValidEuLikeHome extends LikeHomeStrategy {

    ValidEuLikeHome(String countryCode, String countryName) {
        super(countryCode, countryName);
    }

    @Override
    public final String getDescription(Context context) {
        if (context == null) {
            return "";
        }
        return context.getString(R.string.hp_roaming_like_home_eu, countryName);
    }
}
