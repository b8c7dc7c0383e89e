/*
 * Picks the roaming strategy for a location and the bundle flags: createStrategy and roaming route
 * through abroad and createFallbackStrategy to one concrete subclass. Each strategy then supplies
 * the title, description, and the bubble message and icon per index, and forwards taps to a
 * MainFragmentDelegate callback. The base class holds the enable-roaming defaults that subclasses
 * override, and the fallback reads the device's data roaming setting.
 */
package nl.elmeno.tmobile.my.roaming;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import nl.elmeno.tmobile.capi.model.resource.RoamingBundles;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.fragment.main.MainFragmentDelegate;

public abstract class RoamingStrategy {
    /**
     * Filled by getDomesticInstance on its first call and then returned unchanged on every later
     * call.
     */
    static private Domestic domesticInstance = null;

    static public RoamingStrategy getDomesticInstance() {
        if (domesticInstance == null) {
            domesticInstance = new Domestic();
        }
        return domesticInstance;
    }


    /**
     * location must be non-null because its zone and country are read. The bundle flags matter
     * only when abroad, and isMB only when not abroad. For example, abroad false with zone "eu"
     * and isMB true gives EuWithMBs, and abroad false with zone "US" reaches the data-roaming
     * fallback.
     */
    static public RoamingStrategy createStrategy(
            Context context,
            RoamingBundles.RoamingLocation location,
            boolean abroad,
            boolean unlimitedEU,
            boolean unlimited,
            boolean isMB) {
        RoamingStrategy roamingStrategy;
        if (abroad)
        {
            roamingStrategy = abroad(context, location.zone, location.country, unlimitedEU, unlimited);
        }
        else { // abroad vs. local
            if ("EU".equalsIgnoreCase(location.zone)) {
                if (isMB) {
                    roamingStrategy = new EuWithMBs(location.zone, location.country);
                }
                else {
                    roamingStrategy = new EuWithoutMBs(location.zone, location.country);
                }
            } else {
                roamingStrategy = createFallbackStrategy(context, location.zone, location.country);
            }
        }
        return roamingStrategy;
    }

    /**
     * The strategy while abroad in zone, as createStrategy picks it for a line without an unlimited
     * EU bundle; the country's name is not known here.
     */
    static public RoamingStrategy roaming(Context context, String zone, boolean unlimited) {
        return abroad(context, zone, "", false, unlimited);
    }

    /**
     * The checks run in order, so unlimited wins: unlimited true with zone "EU" yields
     * ValidUnlimitedUSA even when unlimitedEU is also set. Zone matching ignores case, and a null
     * zone matches nothing and falls through to the fallback.
     */
    static private RoamingStrategy abroad(
            Context context, String zone, String country, boolean unlimitedEU, boolean unlimited) {
        if (unlimited && ("TM-USA".equalsIgnoreCase(zone) || "EU".equalsIgnoreCase(zone))) {
            return new ValidUnlimitedUSA(zone, country);
        } else if (unlimitedEU && "EU".equalsIgnoreCase(zone)) {
            return new ValidUnlimitedEU(zone, country);
        } else if ("EU".equalsIgnoreCase(zone)) {
            return new ValidEuLikeHome(zone, country);
        } else if ("1".equalsIgnoreCase(zone)) {
            return new Switzerland(zone, country);
        }
        return createFallbackStrategy(context, zone, country);
    }

    static private RoamingStrategy createFallbackStrategy(Context context, String zone, String country) {
        // With a null context the settings lookup throws, isDataRoamingEnabled turns that into
        // false, and the result is EnableDataRoaming.
        if (isDataRoamingEnabled(context)) {
            return new Default(zone, country);
        } else {
            return new EnableDataRoaming(zone, country);
        }
    }

    final protected String countryName;
    final protected String countryCode;

    RoamingStrategy(String zone, String countryName) {
        this.countryCode = zone;
        this.countryName = countryName;
    }

    /** The zone the user roams in (stored as countryCode). */
    public String getZone() {
        return countryCode;
    }

    /**
     * The context is unused; this returns the name given at construction, which is empty for
     * strategies made by roaming.
     */
    public String getCountryName(Context context) {
        return countryName;
    }

    /** Whether the bundles the user has cover the USA; only the unlimited USA strategy does. */
    public boolean hasUsaCoverage() {
        return false;
    }

    public boolean shouldShowBanner() {
        return  true;
    }

    abstract public String getDescription(Context context);

    /**
     * These defaults fit the enable-roaming strategies and ignore index, so every bubble gets the
     * mobile-data-off text, the no-data icon and the mobile-data-off action.
     */
    public int getTitleResId() {
        return R.string.hp_roaming_type_enable;
    }

    public String getMessage(int index, Context context) {
        return context.getString(R.string.hp_roaming_bubbletext_mobile_data_off);
    }

    public int getIconResId(int index) {
        return R.drawable.ic_nodata;
    }

    public void handleMainAction(MainFragmentDelegate fragment) {
        fragment.onEnableRoamingAction();
    }

    public void handleSecondaryAction(int index, MainFragmentDelegate fragment) {
        fragment.onMobileDataOffAction();
    }

    /**
     * Goes through handleMainAction, so overriding that also changes this unless a subclass
     * overrides handleAction itself.
     */
    public void handleAction(MainFragmentDelegate fragment) {
        handleMainAction(fragment);
    }

    /**
     * Reads DATA_ROAMING from Settings.System below API 17 and from Settings.Global otherwise. A
     * missing value counts as 0, and any exception, such as one from a null context, gives false.
     */
    private static boolean isDataRoamingEnabled(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return (Settings.System.getInt(context.getContentResolver(), Settings.Global.DATA_ROAMING, 0) == 1);
            }
            else {
                return (Settings.Global.getInt(context.getContentResolver(), Settings.Global.DATA_ROAMING, 0) == 1);
            }
        }
        catch (Exception catchCrossDeviceExceptions) {
        }
        return false;
    }
}
