/*
 * Parses a roaming response into a location, a reset date and a list of RoamingBundle objects, and
 * offers checks for being outside zone NL and for having bundles. The nested static classes are
 * RxJava callbacks built around that state. One tests a bundle against the location's zone, one
 * appends bundles to a caller's list, and one ignores its input. Together they suit filtering
 * bundles into a list.
 */
package nl.elmeno.tmobile.capi.model.resource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.RoamingBundle;
import nl.elmeno.tmobile.capi.net.CapiResponse;
import nl.elmeno.tmobile.capi.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;

public class RoamingBundles extends BaseResource
{
    /**
     * Null when Location is absent or not a JSON object.
     */
    public RoamingLocation location;
    public List<RoamingBundle> bundles;
    private Date nextReset;

    public RoamingBundles(CapiResponse capiResponse)
    {
        super(capiResponse);

        final JSONObject json = capiResponse.getJson();

        // Roaming location
        location = json.optJSONObject("Location") != null ? new RoamingLocation(json.optJSONObject("Location")) : null;

        // Next reset
        nextReset = json.optString("NextReset") == null ? null : Util.parseDate(json.optString("NextReset"));

        // Bundles
        final JSONArray jsArrayBundles = json.isNull("Bundles") ? null : json.optJSONArray("Bundles");
        if (jsArrayBundles != null)
        {
            bundles = new ArrayList<>();
            for (int i = 0, l = jsArrayBundles.length(); i < l; i++)
            {
                final JSONObject jsBundle = jsArrayBundles.optJSONObject(i);
                if (jsBundle != null)
                {
                    final RoamingBundle bundle = new RoamingBundle(jsBundle);
                    bundles.add(bundle);
                }
            }
        }
        else
        {
            bundles = null;
        }
    }

    public class RoamingLocation
    {
        public String zone;
        public String country;

        public RoamingLocation(JSONObject json)
        {
            // A missing Zone becomes an empty string, which isAbroad treats as abroad. A missing
            // Country becomes "?".
            zone = json.optString("Zone", "");
            country = json.optString("Country", "?");
        }
    }

    /**
     * Returns false only when a location exists with zone exactly "NL". A null location, zone ""
     * or zone "BE" all give true.
     */
    public final boolean isAbroad()
    {
        // If location could not be found, assume abroad
        return !(this.location != null && this.location.zone.equals("NL"));
    }

    public final boolean hasBundles()
    {
        // False for both a null list and an empty one.
        return bundles != null && bundles.size() > 0;
    }

    public static final class LocationZoneFilter implements Func1 {
        private final RoamingBundles roamingBundles;

        private LocationZoneFilter(RoamingBundles roamingBundles) {
            this.roamingBundles = roamingBundles;
        }

        public static Func1 create(RoamingBundles roamingBundles) {
            return new LocationZoneFilter(roamingBundles);
        }

        @Override
        public final Object call(Object obj) {
            // Casts the item to RoamingBundle and returns whether its zones include the zone of
            // the wrapped instance's location. Because location is a public mutable field, it is
            // read fresh at each call.
            return Boolean.valueOf(((RoamingBundle) obj).zones.contains(this.roamingBundles.location.zone));
        }
    }

    public static final class AddBundleToList implements Action1 {
        private final List list;

        private AddBundleToList(List list) {
            this.list = list;
        }

        public static Action1 create(List list) {
            return new AddBundleToList(list);
        }

        @Override
        public final void call(Object obj) {
            // Appends to the list reference given to create. An item that is not a RoamingBundle
            // throws ClassCastException.
            this.list.add((RoamingBundle) obj);
        }
    }

    public static final class NoOpAction implements Action1 {
        /**
         * A single shared instance is returned by create, since the action holds no state.
         */
        private static final NoOpAction instance = new NoOpAction();

        private NoOpAction() {
        }

        public static Action1 create() {
            return instance;
        }

        @Override
        public final void call(Object obj) {
        }
    }
}
