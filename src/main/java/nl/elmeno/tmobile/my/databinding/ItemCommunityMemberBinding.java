/*
 * Fills one community member row from a Member, a highlight flag and a subtitle string. Each
 * setter stores its value, sets its own bit in dirtyFlags (subtitle 2, member 8, highlighted 16),
 * and passes a number to a(int) before calling d(); the constructor starts with bit 32. b() takes
 * and clears the flags and updates only the views whose mask shares a bit with them. The masks are
 * 34 for the subtitle, 40 for the member and 48 for the highlight, and each includes 32 so that
 * the first pass fills every view.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.elmeno.tmobile.capi.model.entity.Member;
import nl.elmeno.tmobile.my.R;

public class ItemCommunityMemberBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = new IncludedLayouts(10);
    private static final SparseIntArray viewsWithIds;
    public final ViewAvatarSmallBinding avatar;
    public final TextView nameText;
    public final TextView emailText;
    public final TextInputEditText emailField;
    public final ImageView statusIcon;
    public final LinearLayout actionsRow;
    private final LinearLayout container;
    private final LinearLayout avatarContainer;
    private final TextView ownerLabel;
    public final TextView subtitleText;
    private Member member;
    private Boolean highlighted;
    private String subtitle;
    private long dirtyFlags;

    static {
        // The view in slot 1 includes view_avatar_small, whose binding fills slot 8; the row with
        // R.id.actionsRow takes slot 9 of the ten-slot array.
        includedLayouts.setIncludes(1, new String[]{"view_avatar_small"}, new int[]{8}, new int[]{R.layout.view_avatar_small});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.actionsRow, 9);
    }

    private ItemCommunityMemberBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
        this.avatar = (ViewAvatarSmallBinding) bindings[8];
        this.nameText = (TextView) bindings[5];
        this.nameText.setTag(null);
        this.emailText = (TextView) bindings[2];
        this.emailText.setTag(null);
        this.emailField = (TextInputEditText) bindings[4];
        this.emailField.setTag(null);
        this.statusIcon = (ImageView) bindings[6];
        this.statusIcon.setTag(null);
        this.actionsRow = (LinearLayout) bindings[9];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.avatarContainer = (LinearLayout) bindings[1];
        this.avatarContainer.setTag(null);
        this.ownerLabel = (TextView) bindings[3];
        this.ownerLabel.setTag(null);
        this.subtitleText = (TextView) bindings[7];
        this.subtitleText.setTag(null);
        a(root);
        synchronized (this) {
            // Bit 32 is in all three masks in b(), so the first pass writes every view even before
            // any setter runs.
            this.dirtyFlags = 32;
        }
        // invalidate the included avatar layout as well
        this.avatar.f();
        d();
    }

    // Whether this binding or the included one still has pending bindings.
    @Override
    public final boolean c() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.avatar.c();
    }

    public static void noOp() {

    }

    /**
     * Bit 2 is inside mask 34 only, so a new subtitle reaches only the subtitle view.
     */
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        a(11);
        super.d();
    }

    /**
     * Bit 8 is inside mask 40 only, so a new member rewrites the name, number and owner views but
     * not the subtitle.
     */
    public final void setMember(Member member) {
        this.member = member;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        a(17);
        super.d();
    }

    /**
     * Bit 16 is inside mask 48 only, which drives just the status icon's visibility.
     */
    public final void setHighlighted(Boolean highlighted) {
        this.highlighted = highlighted;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        a(4);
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
        String subtitle = this.subtitle;
        Member member = this.member;
        Boolean highlighted = this.highlighted;
        String msisdn = null;
        String name = null;
        boolean subtitleMissing = false;
        // Flag 64 marks a non-null subtitle, so that the emptiness test below may call isEmpty;
        // flag 128 marks a missing one.
        if ((34 & flags) != 0) {
            subtitleMissing = subtitle == null;
            if ((34 & flags) != 0) {
                flags |= subtitleMissing ? 128 : 64;
            }
        }
        int ownerVisibility;
        // A null member leaves msisdn and name null and owner false, so the owner label is hidden
        // and the text views get null.
        if ((40 & flags) != 0) {
            boolean owner = false;
            if (member != null) {
                owner = member.isOwner();
                msisdn = member.msisdn;
                name = member.name;
            }
            if ((40 & flags) != 0) {
                flags = owner ? flags | 8192 : flags | 4096;
            }
            // 0 and 8 are View.VISIBLE and View.GONE: the owner label shows only for an owner.
            ownerVisibility = owner ? 0 : 8;
        } else {
            ownerVisibility = 0;
            msisdn = null;
            name = null;
        }
        int highlightVisibility;
        if ((48 & flags) != 0) {
            if ((48 & flags) != 0) {
                flags = highlighted != null && highlighted ? flags | 2048 : flags | 1024;
            }
            if (highlighted != null) {
                // true gives View.VISIBLE (0) and false gives View.INVISIBLE (4), which keeps the
                // icon's space; null counts as visible.
                highlightVisibility = highlighted.booleanValue() ? 0 : 4;
            } else {
                highlightVisibility = 0;
            }
        } else {
            highlightVisibility = 0;
        }
        // Only a non-null subtitle is tested here; bit 64 is in flags only when mask 34 ran above.
        boolean subtitleEmpty = (64 & flags) != 0 && subtitle != null ? subtitle.isEmpty() : false;
        int subtitleVisibility;
        if ((34 & flags) != 0) {
            // A null subtitle is treated like an empty one. For example, setSubtitle("") gives
            // flags 2, then 66; subtitleEmpty becomes true, and the subtitle view gets visibility
            // 8 (GONE).
            if (subtitleMissing) {
                subtitleEmpty = true;
            }
            if ((34 & flags) != 0) {
                flags = subtitleEmpty ? flags | 512 : flags | 256;
            }
            subtitleVisibility = subtitleEmpty ? 8 : 0;
        } else {
            subtitleVisibility = 0;
        }
        // nameText is given the member's msisdn and both email views the member's name, and each
        // of them has the same value set as its tag.
        if ((40 & flags) != 0) {
            TextViewBindingAdapter.a(this.nameText, msisdn);
            this.emailText.setTag(name);
            TextViewBindingAdapter.a(this.emailText, name);
            this.emailField.setTag(name);
            TextViewBindingAdapter.a(this.emailField, name);
            // The status icon carries the Member itself as its tag.
            this.statusIcon.setTag(member);
            this.ownerLabel.setVisibility(ownerVisibility);
        }
        if ((48 & flags) != 0) {
            this.statusIcon.setVisibility(highlightVisibility);
        }
        if ((flags & 34) != 0) {
            TextViewBindingAdapter.a(this.subtitleText, subtitle);
            this.subtitleText.setVisibility(subtitleVisibility);
        }
        this.avatar.a();
    }

    public static ItemCommunityMemberBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // Inflates the row with its parent for layout, but not attached to it.
        return (ItemCommunityMemberBinding) DataBindingUtil.inflate(inflater, R.layout.item_community_member, root, false, DataBindingUtil.a());
    }

    public static ItemCommunityMemberBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_community_member_0".equals(view.getTag())) {
            return new ItemCommunityMemberBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
