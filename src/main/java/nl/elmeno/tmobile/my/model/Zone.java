/*
 * Turns zone codes into sorted lists of entries read from string-array resources. A single code
 * returns that code's sorted resource list. Several codes are merged into one list without repeats
 * across codes and sorted again, and unknown codes add nothing.
 */
package nl.elmeno.tmobile.my.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nl.elmeno.tmobile.my.R;

public class Zone {
    /**
     * Known codes map to a resource; any other code leaves resId at 0 and yields an empty list.
     */
    private static List<String> getZoneEntriesForCode(Context context, String zonesInput) {
        List<String> strings;
        int resId = 0;
        switch (zonesInput) {
            case "NL":
                resId = R.array.zones_nl;
                break;
            case "EU":
                resId = R.array.zones_eu;
                break;
            case "1":
                resId = R.array.zones_1;
                break;
            case "2":
                resId = R.array.zones_2;
                break;
            case "3":
                resId = R.array.zones_3;
                break;
            case "4":
                resId = R.array.zones_4;
                break;
            case "TM-USA":
                resId = R.array.zones_usa;
                break;
        }

        if (resId != 0) {
            String[] topupOptions = context.getResources().getStringArray(resId);
            strings = Arrays.asList(topupOptions);
            // Sorts in place the list that wraps the resource array.
            Collections.sort(strings);
        } else {
            strings = Collections.emptyList();
        }

        return strings;
    }

    /**
     * The input list must not be null; an empty list gives an empty result.
     */
    public static List<String> getZoneEntriesForCodes(Context context, List<String> input) {
        List<String> strings;

        if (input.size() <= 0) {
            strings = Collections.emptyList();
        } else if (input.size() == 1) {
            // A single code skips the merge and returns that code's list as it is.
            strings = getZoneEntriesForCode(context, input.get(0));
        } else {
            strings = new ArrayList<>();

            for (String zonesInput : input) {
                List<String> zonesResult = getZoneEntriesForCode(context, zonesInput);

                // The first non-empty result is copied whole; later ones add only entries not yet
                // present, so ["NL", "EU"] gives their union without repeats.
                if (strings.size() == 0) {
                    strings.addAll(zonesResult);
                } else {
                    for (String countryEntry : zonesResult) {
                        if (!strings.contains(countryEntry)) {
                            strings.add(countryEntry);
                        }
                    }
                }
            }
            // Sorts again because the merged entries were appended in code order.
            Collections.sort(strings);
        }

        return strings;
    }
}
