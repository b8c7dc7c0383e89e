/*
 * Ties the PIN verification fragment's layout to code. bind() checks the root tag
 * "layout/fragment_verify_pin_0", and the constructor casts twelve slots into public fields for
 * the back and submit buttons, the avatar, the title, a FrameLayout, the PIN EditText and five PIN
 * dot images. It keeps the LinearLayout in slot 0 private. No values are bound, so b() only clears
 * the pending flags.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.ui.RoundedImageView;

public class FragmentVerifyPinBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    public final ImageButton backButton;
    public final Button submitButton;
    public final RoundedImageView avatarImage;
    public final ImageView pinDot1;
    public final ImageView pinDot2;
    public final ImageView pinDot3;
    public final ImageView pinDot4;
    public final ImageView pinDot5;
    public final EditText pinField;
    public final FrameLayout frameContainer;
    public final TextView titleText;
    private final LinearLayout container;
    private long dirtyFlags;

    static {
        // Each id gets the slot that the constructor later casts to the matching type, from 1 to
        // 11; slot 0 is left for the LinearLayout without an id, so a renumbered entry must change
        // its cast too.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.backButton, 1);
        viewsWithIds.put(R.id.submitButton, 2);
        viewsWithIds.put(R.id.avatarImage, 3);
        viewsWithIds.put(R.id.titleText, 4);
        viewsWithIds.put(R.id.frameContainer, 5);
        viewsWithIds.put(R.id.pinField, 6);
        viewsWithIds.put(R.id.pinDot1, 7);
        viewsWithIds.put(R.id.pinDot2, 8);
        viewsWithIds.put(R.id.pinDot3, 9);
        viewsWithIds.put(R.id.pinDot4, 10);
        viewsWithIds.put(R.id.pinDot5, 11);
    }

    private FragmentVerifyPinBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Twelve slots: slot 0 plus the eleven ids registered above.
        Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds);
        this.backButton = (ImageButton) bindings[1];
        this.submitButton = (Button) bindings[2];
        this.avatarImage = (RoundedImageView) bindings[3];
        // The five dots take slots 7 to 11 in order, so pinDot1 is slot 7 and pinDot5 is slot 11.
        this.pinDot1 = (ImageView) bindings[7];
        this.pinDot2 = (ImageView) bindings[8];
        this.pinDot3 = (ImageView) bindings[9];
        this.pinDot4 = (ImageView) bindings[10];
        this.pinDot5 = (ImageView) bindings[11];
        this.pinField = (EditText) bindings[6];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.frameContainer = (FrameLayout) bindings[5];
        this.titleText = (TextView) bindings[4];
        a(root);
        synchronized (this) {
            // As in the other fragment bindings, bit 2 is pending until the first b() pass, which
            // only clears it.
            this.dirtyFlags = 2;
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

    // Nothing is bound here; only the pending flags are cleared.
    @Override
    protected final void b() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static FragmentVerifyPinBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_verify_pin_0".equals(view.getTag())) {
            return new FragmentVerifyPinBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
