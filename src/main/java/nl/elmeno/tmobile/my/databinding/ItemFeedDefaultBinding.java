/*
 * Binds one default feed item: a title string to a TextView, an image URL loaded into an ImageView
 * through BaseActivity.loadImage, and a click listener on the root FrameLayout. Each setter stores
 * its value and sets a bit (title 1, imageUrl 2, listener 4); the constructor starts with bit 8.
 * b() then rewrites only what changed. Clicks on the root go to a fixed callback that calls back
 * into a(int, View), and that method reads whatever listener is stored at the time of the click.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import nl.elmeno.tmobile.my.activity.BaseActivity;

public class ItemFeedDefaultBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    public final FrameLayout rootLayout;
    /**
     * One callback object is attached once and kept for the binding's life; changing the listener
     * replaces only the field it reads.
     */
    private final View.OnClickListener clickCallback;
    private final ImageView image;
    private final TextView text;
    private String imageUrl;
    private View.OnClickListener onClickListener;
    private String title;
    private long dirtyFlags;

    private ItemFeedDefaultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.text = (TextView) bindings[2];
        this.text.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        a(root);
        // Source id 1 is the id the callback passes back; a() here does not check it.
        this.clickCallback = new OnClickListener(this, 1);
        synchronized (this) {
            // Bit 8 lies in all three masks in b(), so the first pass loads the image, sets the
            // text and attaches the click callback.
            this.dirtyFlags = 8;
        }
        d();
    }

    // Whether bindings are still pending.
    @Override
    public final boolean c() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    // Marks bit 1, so the next pass rewrites the text.
    public final void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        super.d();
    }

    // Marks bit 2, so the next pass reloads the image.
    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        super.d();
    }

    // Marks bit 4, which no view mask holds; the listener is read when a click arrives.
    public final void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        super.d();
    }

    // Applies the pending bindings to the views.
    @Override
    protected final void b() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.title;
        String imageUrl = this.imageUrl;
        // Mask 10 is imageUrl (2) or the first pass (8); a null URL is still passed to loadImage.
        if ((10 & flags) != 0) {
            BaseActivity.loadImage(this.image, imageUrl);
        }
        // Mask 9 is title (1) or the first pass (8).
        if ((flags & 9) != 0) {
            TextViewBindingAdapter.a(this.text, title);
        }
        // Only the first pass attaches the callback, since bit 8 is set only in the constructor.
        if ((8 & flags) != 0) {
            this.rootLayout.setOnClickListener(this.clickCallback);
        }
    }

    // Forwards clicks on the root layout to the bound listener.
    @Override
    public final void a(int sourceId, View view) {
        // Copies the field once so that a null check and the call see the same listener; with no
        // listener the click is ignored.
        View.OnClickListener listener = this.onClickListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public static ItemFeedDefaultBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_feed_default_0".equals(view.getTag())) {
            return new ItemFeedDefaultBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
