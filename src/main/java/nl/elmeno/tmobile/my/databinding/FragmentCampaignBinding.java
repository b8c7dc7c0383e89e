/*
 * Binds the campaign fragment layout: an image, three labels, a web view and a layout, all inside
 * a private scroll view. It overrides invalidateAll, setVariable and onFieldChange but declares no
 * variables. The only dirty bit is 2, set in the constructor or by invalidateAll. Each pass that
 * sees that bit moves the scroll view below the status bar and toolbar.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import nl.elmeno.tmobile.my.activity.BaseActivity;

public class FragmentCampaignBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final ImageView imageView;
    public final LinearLayout layout;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    private final ScrollView scrollView;
    public final WebView webView;
    private long dirtyFlags;

    private FragmentCampaignBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        this.dirtyFlags = -1;
        // Seven slots: 0 is the scroll view, found by tag, and 1 to 6 come from the ids in
        // viewsWithIds.
        Object[] bindings = mapBindings(component, view, 7, includes, viewsWithIds);
        this.layout = (LinearLayout) bindings[6];
        this.imageView = (ImageView) bindings[1];
        this.label1 = (TextView) bindings[4];
        this.label2 = (TextView) bindings[3];
        this.label3 = (TextView) bindings[2];
        this.scrollView = (ScrollView) bindings[0];
        // The scroll view stays private because it is used only for the margin set in
        // executeBindings.
        this.scrollView.setTag(null);
        this.webView = (WebView) bindings[5];
        setRootTag(view);
        synchronized (this) {
            // Bit 2 is the same value that invalidateAll writes, so the first pass and any forced
            // pass do the same work.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131820768, 1);
        viewsWithIds.put(2131820769, 2);
        viewsWithIds.put(2131820770, 3);
        viewsWithIds.put(2131820771, 4);
        viewsWithIds.put(2131820772, 5);
        viewsWithIds.put(2131820773, 6);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the flags to bit 2 and rebinds, so the scroll view's top margin is applied
            // again on the next pass.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Tests the snapshot taken under the lock; a concurrent invalidateAll sets the bit again
        // and queues its own pass.
        if ((dirtyFlags & 2) != 0) {
            BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.scrollView);
        }
    }

    public static FragmentCampaignBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; any other tag throws a RuntimeException.
        if ("layout/fragment_campaign_0".equals(view.getTag())) {
            return new FragmentCampaignBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
