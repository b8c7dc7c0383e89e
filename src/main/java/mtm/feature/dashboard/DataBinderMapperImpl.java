/*
 * Resolves dashboard tile and item layouts to their generated binding classes by layout id, and
 * tags back to layout ids. getDataBinder turns a resource id into a local index through
 * INTERNAL_LAYOUT_ID_LOOKUP, requires the root view's tag to equal the expected string, and
 * constructs the binding. getLayoutId looks the tag up in DashboardLayoutTags. Four layouts are
 * registered, and every registered index has a switch case.
 */
package mtm.feature.dashboard;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DashboardLayoutIds;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.InfinityTileBindingImpl;
import unnamed.ItemNoBundleTileBindingImpl;
import unnamed.UsageStatusItemBinding;
import unnamed.TextOnlyTileBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Indices start at 1 because SparseIntArray.get answers 0 for an id that was never put, and
     * getDataBinder treats 0 as "not handled here".
     */
    private static final int LAYOUT_BLUECONICTILE = 1;

    private static final int LAYOUT_CIRCLETILE = 2;

    private static final int LAYOUT_CIRCLETILEUNLIMITED = 3;

    private static final int LAYOUT_COUNTDOWNTILE = 4;

    private static final int LAYOUT_COUNTERANDEXTRACOSTTILE = 5;

    private static final int LAYOUT_COUNTERTILE = 6;

    private static final int LAYOUT_DUMMYTILE = 7;

    private static final int LAYOUT_FRAGMENTDASHBOARD = 8;

    private static final int LAYOUT_INFINITYTILE = 9;

    private static final int LAYOUT_ITEMABROADVIEW = 10;

    private static final int LAYOUT_ITEMDASHBOARDEMPTYSTATE = 11;

    private static final int LAYOUT_ITEMHORIZONTALRECYCLERVIEW = 12;

    private static final int LAYOUT_ITEMMOPINIONVIEW = 13;

    private static final int LAYOUT_ITEMNOBUNDLETILE = 14;

    private static final int LAYOUT_ITEMORDERSTATUS = 15;

    private static final int LAYOUT_ITEMTOPBUTTON = 16;

    private static final int LAYOUT_ITEMTVSETTINGS = 17;

    private static final int LAYOUT_ITEMUSAGESTATUS = 18;

    private static final int LAYOUT_LAYOUTDASHBOARDACTIONBAR = 19;

    private static final int LAYOUT_TEXTONLYTILE = 20;

    private static final int LAYOUT_VIEWLATESTUPDATE = 21;

    // Maps a layout resource id to the local index used in the switches below.
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.infinity_tile, LAYOUT_INFINITYTILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.item_no_bundle_tile, LAYOUT_ITEMNOBUNDLETILE);
        // The binding class built for item_usage_status is UsageStatusItemBinding, so a rename of
        // that class must be carried into the switch below.
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.item_usage_status, LAYOUT_ITEMUSAGESTATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.text_only_tile, LAYOUT_TEXTONLYTILE);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // This module's own mapper is not in the list; the bundle_details mapper lists it as one
        // of its dependencies instead.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new mtm.lib.recycler.DataBinderMapperImpl());
        result.add(new mtm.lib.ui.DataBinderMapperImpl());
        result.add(new nl.elmeno.base.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For an id outside the four registered layouts, the lookup gives 0, and the method
        // returns null without touching the view.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                // A null tag is checked before the switch so that a view without data-binding tags
                // fails with one message instead of in a case.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_INFINITYTILE: {
                    if("layout/infinity_tile_0".equals(tag)) {
                        return new InfinityTileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for infinity_tile is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMNOBUNDLETILE: {
                    if("layout/item_no_bundle_tile_0".equals(tag)) {
                        return new ItemNoBundleTileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_no_bundle_tile is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMUSAGESTATUS: {
                    // The tag string and the binding class must stay paired with
                    // DashboardLayoutTags; for example, "layout/item_usage_status_0" there maps to
                    // DashboardLayoutIds.item_usage_status, which leads back to this case.
                    if("layout/item_usage_status_0".equals(tag)) {
                        return new UsageStatusItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_usage_status is invalid. Received: " + tag);
                }
                case  LAYOUT_TEXTONLYTILE: {
                    if("layout/text_only_tile_0".equals(tag)) {
                        return new TextOnlyTileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for text_only_tile is invalid. Received: " + tag);
                }
            }
        }
        // This is reached only when the id is unregistered, because each registered case either
        // returns a binding or throws IllegalArgumentException.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null here, before views[0] would be indexed.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The switch has no cases, so after the tag check every call ends at return null.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int id) {
      // No layout of this module has binding variables that are looked up by name.
      return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal = null;
        if (tag == null) {
            return 0;
        }
        // Lookup is by exact string, so "layout/text_only_tile_0" gives
        // DashboardLayoutIds.text_only_tile, while "layout/text_only_tile_1" gives null and thus
        // 0.
        tmpVal = DashboardLayoutTags.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    // Maps a root view tag to its layout resource id.
    public static class DashboardLayoutTags {
        /**
         * The capacity of 21 is only a sizing hint; the map holds the four tags put below.
         */
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(21);

        static {
            // Each key here must be the same string that the matching getDataBinder case compares
            // the tag with.
            tagToLayoutId.put("layout/infinity_tile_0", DashboardLayoutIds.infinity_tile);
            tagToLayoutId.put("layout/item_no_bundle_tile_0", DashboardLayoutIds.item_no_bundle_tile);
            tagToLayoutId.put("layout/item_usage_status_0", DashboardLayoutIds.item_usage_status);
            tagToLayoutId.put("layout/text_only_tile_0", DashboardLayoutIds.text_only_tile);
        }
    }
}
