package mtm.feature.dashboard;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ElrifenTileBindingImpl;
import unnamed.CircleTileBindingImpl;
import unnamed.CircleTileUnlimitedBindingImpl;
import unnamed.CountDownTileBindingImpl;
import unnamed.CounterAndExtraCostTileBindingImpl;
import unnamed.CounterTileBindingImpl;
import unnamed.DashboardLayoutIds;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.DummyTileBindingImpl;
import unnamed.FragmentDashboardBindingImpl;
import unnamed.InfinityTileBindingImpl;
import unnamed.ItemAbroadViewBindingImpl;
import unnamed.ItemDashboardEmptyStateBindingImpl;
import unnamed.ItemHorizontalRecyclerviewBindingImpl;
import unnamed.ItemOblanorViewBindingImpl;
import unnamed.ItemNoBundleTileBindingImpl;
import unnamed.ItemOrderStatusBindingImpl;
import unnamed.ItemTopButtonBindingImpl;
import unnamed.ItemTvSettingsBindingImpl;
import unnamed.ItemUsageStatusBindingImpl;
import unnamed.LayoutDashboardActionbarBindingImpl;
import unnamed.TextOnlyTileBindingImpl;
import unnamed.ViewLatestUpdateBindingImpl;

/**
 * Resolves the data binding for each dashboard layout by resource id and checks it against the
 * root view's tag. One layout, item_dashboard_empty_state, is built from an array of root views,
 * so both getDataBinder overloads handle it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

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

    /**
     * Indices run from 1 to 21 with no gaps or repeats. 0 cannot be used, since
     * INTERNAL_LAYOUT_ID_LOOKUP returns 0 for an id it does not hold, and that value marks a
     * layout of another module.
     */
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
        // Each resource id maps to the index of its own case label. The initial capacity of 21
        // equals the entry count. A new layout needs an entry here, a case in getDataBinder and a
        // key in DashboardLayoutTags.
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.elrifen_tile, LAYOUT_BLUECONICTILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.circle_tile, LAYOUT_CIRCLETILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.circle_tile_unlimited, LAYOUT_CIRCLETILEUNLIMITED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.count_down_tile, LAYOUT_COUNTDOWNTILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.counter_and_extra_cost_tile, LAYOUT_COUNTERANDEXTRACOSTTILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.counter_tile, LAYOUT_COUNTERTILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.dummy_tile, LAYOUT_DUMMYTILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.infinity_tile, LAYOUT_INFINITYTILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.item_abroad_view, LAYOUT_ITEMABROADVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.item_dashboard_empty_state, LAYOUT_ITEMDASHBOARDEMPTYSTATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.item_horizontal_recyclerview, LAYOUT_ITEMHORIZONTALRECYCLERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.item_oblanor_view, LAYOUT_ITEMMOPINIONVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.item_no_bundle_tile, LAYOUT_ITEMNOBUNDLETILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.item_order_status, LAYOUT_ITEMORDERSTATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.item_top_button, LAYOUT_ITEMTOPBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.item_tv_settings, LAYOUT_ITEMTVSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.item_usage_status, LAYOUT_ITEMUSAGESTATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.layout_dashboard_actionbar, LAYOUT_LAYOUTDASHBOARDACTIONBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.text_only_tile, LAYOUT_TEXTONLYTILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DashboardLayoutIds.view_latest_update, LAYOUT_VIEWLATESTUPDATE);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Other mappers returned beside this one. The capacity of 4 equals the number of entries
        // added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new mtm.lib.recycler.DataBinderMapperImpl());
        result.add(new mtm.lib.ui.DataBinderMapperImpl());
        result.add(new nl.elmeno.base.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id not put in the static block reads as 0, so the switch is skipped and the result is
        // null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for layouts of this module. A foreign view without a tag is not
            // inspected.
            final Object tag = view.getTag();
            if(tag == null) {
                // A known layout with no tag on its root view is an error, not a reason to return
                // null.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_BLUECONICTILE: {
                    // Each case accepts only the exact tag "layout/<name>_0". A tag from another
                    // layout or variant throws IllegalArgumentException instead of falling through
                    // to null, which shows a mismatch between view and layoutId at once.
                    if("layout/elrifen_tile_0".equals(tag)) {
                        return new ElrifenTileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for elrifen_tile is invalid. Received: " + tag);
                }
                case  LAYOUT_CIRCLETILE: {
                    if("layout/circle_tile_0".equals(tag)) {
                        return new CircleTileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for circle_tile is invalid. Received: " + tag);
                }
                case  LAYOUT_CIRCLETILEUNLIMITED: {
                    if("layout/circle_tile_unlimited_0".equals(tag)) {
                        return new CircleTileUnlimitedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for circle_tile_unlimited is invalid. Received: " + tag);
                }
                case  LAYOUT_COUNTDOWNTILE: {
                    if("layout/count_down_tile_0".equals(tag)) {
                        return new CountDownTileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for count_down_tile is invalid. Received: " + tag);
                }
                case  LAYOUT_COUNTERANDEXTRACOSTTILE: {
                    if("layout/counter_and_extra_cost_tile_0".equals(tag)) {
                        return new CounterAndExtraCostTileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for counter_and_extra_cost_tile is invalid. Received: " + tag);
                }
                case  LAYOUT_COUNTERTILE: {
                    if("layout/counter_tile_0".equals(tag)) {
                        return new CounterTileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for counter_tile is invalid. Received: " + tag);
                }
                case  LAYOUT_DUMMYTILE: {
                    if("layout/dummy_tile_0".equals(tag)) {
                        return new DummyTileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dummy_tile is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDASHBOARD: {
                    if("layout/fragment_dashboard_0".equals(tag)) {
                        return new FragmentDashboardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
                }
                case  LAYOUT_INFINITYTILE: {
                    if("layout/infinity_tile_0".equals(tag)) {
                        return new InfinityTileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for infinity_tile is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMABROADVIEW: {
                    if("layout/item_abroad_view_0".equals(tag)) {
                        return new ItemAbroadViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_abroad_view is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDASHBOARDEMPTYSTATE: {
                    if("layout/item_dashboard_empty_state_0".equals(tag)) {
                        // This binding class takes an array of root views. The single-view path
                        // wraps its view in a one-element array, so both overloads build the same
                        // type from the same tag.
                        return new ItemDashboardEmptyStateBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for item_dashboard_empty_state is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHORIZONTALRECYCLERVIEW: {
                    if("layout/item_horizontal_recyclerview_0".equals(tag)) {
                        return new ItemHorizontalRecyclerviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_horizontal_recyclerview is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMOPINIONVIEW: {
                    if("layout/item_oblanor_view_0".equals(tag)) {
                        return new ItemOblanorViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_oblanor_view is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMNOBUNDLETILE: {
                    if("layout/item_no_bundle_tile_0".equals(tag)) {
                        return new ItemNoBundleTileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_no_bundle_tile is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMORDERSTATUS: {
                    if("layout/item_order_status_0".equals(tag)) {
                        return new ItemOrderStatusBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_order_status is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTOPBUTTON: {
                    if("layout/item_top_button_0".equals(tag)) {
                        return new ItemTopButtonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_top_button is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTVSETTINGS: {
                    if("layout/item_tv_settings_0".equals(tag)) {
                        return new ItemTvSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_tv_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMUSAGESTATUS: {
                    if("layout/item_usage_status_0".equals(tag)) {
                        return new ItemUsageStatusBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_usage_status is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTDASHBOARDACTIONBAR: {
                    if("layout/layout_dashboard_actionbar_0".equals(tag)) {
                        return new LayoutDashboardActionbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_dashboard_actionbar is invalid. Received: " + tag);
                }
                case  LAYOUT_TEXTONLYTILE: {
                    if("layout/text_only_tile_0".equals(tag)) {
                        return new TextOnlyTileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for text_only_tile is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWLATESTUPDATE: {
                    if("layout/view_latest_update_0".equals(tag)) {
                        return new ViewLatestUpdateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_latest_update is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, so the tag check cannot
        // index out of bounds.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root view's tag is checked. The rest of the array goes to the binding
            // unchecked.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                // This is the only case in the array overload and must match the one in the
                // single-view overload: same tag literal, same binding class. Other known layouts
                // reach the end and return null even with a tagged first view.
                case  LAYOUT_ITEMDASHBOARDEMPTYSTATE: {
                    if("layout/item_dashboard_empty_state_0".equals(tag)) {
                        return new ItemDashboardEmptyStateBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for item_dashboard_empty_state is invalid. Received: " + tag);
                }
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
        // A null tag returns 0 without touching the map.
        if (tag == null) {
            return 0;
        }
        tmpVal = DashboardLayoutTags.tagToLayoutId.get(tag);
        // An unknown tag gives a null Integer, which is turned into 0 here rather than unboxed. 0
        // is also the "not found" value of INTERNAL_LAYOUT_ID_LOOKUP.
        return tmpVal == null ? 0 : tmpVal;
    }

    // Maps a root view tag to its layout resource id.
    public static class DashboardLayoutTags {
        /**
         * Keys must equal the tag literals in both getDataBinder overloads. If a key differs,
         * getLayoutId maps the tag here but binding it throws. Capacity 21 gives a 32-slot table
         * whose resize threshold is 32 * 0.75 = 24, so all 21 entries fit without resizing.
         */
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(21);

        static {
            tagToLayoutId.put("layout/elrifen_tile_0", DashboardLayoutIds.elrifen_tile);
            tagToLayoutId.put("layout/circle_tile_0", DashboardLayoutIds.circle_tile);
            tagToLayoutId.put("layout/circle_tile_unlimited_0", DashboardLayoutIds.circle_tile_unlimited);
            tagToLayoutId.put("layout/count_down_tile_0", DashboardLayoutIds.count_down_tile);
            tagToLayoutId.put("layout/counter_and_extra_cost_tile_0", DashboardLayoutIds.counter_and_extra_cost_tile);
            tagToLayoutId.put("layout/counter_tile_0", DashboardLayoutIds.counter_tile);
            tagToLayoutId.put("layout/dummy_tile_0", DashboardLayoutIds.dummy_tile);
            tagToLayoutId.put("layout/fragment_dashboard_0", DashboardLayoutIds.fragment_dashboard);
            tagToLayoutId.put("layout/infinity_tile_0", DashboardLayoutIds.infinity_tile);
            tagToLayoutId.put("layout/item_abroad_view_0", DashboardLayoutIds.item_abroad_view);
            // This tag is matched in both getDataBinder overloads, so renaming it means changing
            // three places.
            tagToLayoutId.put("layout/item_dashboard_empty_state_0", DashboardLayoutIds.item_dashboard_empty_state);
            tagToLayoutId.put("layout/item_horizontal_recyclerview_0", DashboardLayoutIds.item_horizontal_recyclerview);
            tagToLayoutId.put("layout/item_oblanor_view_0", DashboardLayoutIds.item_oblanor_view);
            tagToLayoutId.put("layout/item_no_bundle_tile_0", DashboardLayoutIds.item_no_bundle_tile);
            tagToLayoutId.put("layout/item_order_status_0", DashboardLayoutIds.item_order_status);
            tagToLayoutId.put("layout/item_top_button_0", DashboardLayoutIds.item_top_button);
            tagToLayoutId.put("layout/item_tv_settings_0", DashboardLayoutIds.item_tv_settings);
            tagToLayoutId.put("layout/item_usage_status_0", DashboardLayoutIds.item_usage_status);
            tagToLayoutId.put("layout/layout_dashboard_actionbar_0", DashboardLayoutIds.layout_dashboard_actionbar);
            tagToLayoutId.put("layout/text_only_tile_0", DashboardLayoutIds.text_only_tile);
            tagToLayoutId.put("layout/view_latest_update_0", DashboardLayoutIds.view_latest_update);
        }
    }
}
