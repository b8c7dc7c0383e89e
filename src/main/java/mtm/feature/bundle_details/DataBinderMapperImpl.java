/*
 * Maps bundle-detail layout ids and root-view tags to their generated binding classes, in two
 * directions. getDataBinder goes from resource id through INTERNAL_LAYOUT_ID_LOOKUP to a local
 * index, checks the root view's tag and builds the binding. getLayoutId goes from tag to resource
 * id through the nested table. Four layouts are registered in both tables, and the switch has a
 * case for each of them.
 */
package mtm.feature.bundle_details;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BundleDetailsLayoutIds;
import unnamed.BundleRowBindingImpl;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.FragmentBundleDetailsBindingImpl;
import unnamed.ItemCreditRowBindingImpl;
import unnamed.KeyValueRowBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Indices begin at 1 so that SparseIntArray's default of 0 for a missing key can stand for an
     * unregistered layout.
     */
    private static final int LAYOUT_BUNDLEROW = 1;

    private static final int LAYOUT_CIRCLEHEADER = 2;

    private static final int LAYOUT_COUNTDOWNHEADER = 3;

    private static final int LAYOUT_COUNTDOWNHEADERTMNL = 4;

    private static final int LAYOUT_CREDITCIRCLEHEADER = 5;

    private static final int LAYOUT_DUMMYHEADER = 6;

    private static final int LAYOUT_DUMMYROW = 7;

    private static final int LAYOUT_FRAGMENTBUNDLEDETAILS = 8;

    private static final int LAYOUT_ITEMCREDITROW = 9;

    private static final int LAYOUT_KEYVALUEROW = 10;

    private static final int LAYOUT_UNLIMITEDHEADER = 11;

    // Maps a layout resource id to the local index used in the switches below.
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

    static {
        // A new layout needs an entry here, one in BundleDetailsLayoutTags with the same tag
        // string, and a switch case. Without all three, it resolves to null or throws on its tag.
        INTERNAL_LAYOUT_ID_LOOKUP.put(BundleDetailsLayoutIds.bundle_row, LAYOUT_BUNDLEROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(BundleDetailsLayoutIds.fragment_bundle_details, LAYOUT_FRAGMENTBUNDLEDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(BundleDetailsLayoutIds.item_credit_row, LAYOUT_ITEMCREDITROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(BundleDetailsLayoutIds.key_value_row, LAYOUT_KEYVALUEROW);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The dashboard module's mapper is included, and its own collectDependencies lists the
        // recycler, ui, base and base-adapter mappers again, so those mapper types are reachable
        // along two paths.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new mtm.feature.dashboard.DataBinderMapperImpl());
        result.add(new mtm.lib.recycler.DataBinderMapperImpl());
        result.add(new mtm.lib.ui.DataBinderMapperImpl());
        result.add(new nl.elmeno.base.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A missing id gives 0, and the method returns null without reading the view's tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_BUNDLEROW: {
                    // Example: a root tagged "layout/bundle_row_0" but passed with the
                    // key_value_row id reaches the key_value_row case and throws there, because
                    // only the tag matching the passed id is accepted.
                    if("layout/bundle_row_0".equals(tag)) {
                        return new BundleRowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bundle_row is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBUNDLEDETAILS: {
                    if("layout/fragment_bundle_details_0".equals(tag)) {
                        return new FragmentBundleDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bundle_details is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCREDITROW: {
                    if("layout/item_credit_row_0".equals(tag)) {
                        return new ItemCreditRowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_credit_row is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYVALUEROW: {
                    if("layout/key_value_row_0".equals(tag)) {
                        return new KeyValueRowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for key_value_row is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * The array form checks the first view's tag for registered ids but has no case, so it returns
     * null whether or not the id is registered.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int id) {
      // No layout of this module has binding variables that are looked up by name.
      return null;
    }

    /**
     * Null and unknown tags both give 0, which Android never assigns as a resource id.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal = null;
        if (tag == null) {
            return 0;
        }
        // The tag must match exactly, including the "layout/" prefix and "_0" suffix; "bundle_row"
        // alone finds nothing and gives 0.
        tmpVal = BundleDetailsLayoutTags.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    // Maps a root view tag to its layout resource id.
    public static class BundleDetailsLayoutTags {
        /**
         * The capacity of 11 is only a sizing hint for the four tags put below.
         */
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(11);

        static {
            tagToLayoutId.put("layout/bundle_row_0", BundleDetailsLayoutIds.bundle_row);
            tagToLayoutId.put("layout/fragment_bundle_details_0", BundleDetailsLayoutIds.fragment_bundle_details);
            tagToLayoutId.put("layout/item_credit_row_0", BundleDetailsLayoutIds.item_credit_row);
            tagToLayoutId.put("layout/key_value_row_0", BundleDetailsLayoutIds.key_value_row);
        }
    }
}
