/*
 * Binds the community fragment layout to two inputs, a Community and a tab index, and turns them
 * into view visibilities and texts. Each setter stores its value, sets its own dirty bit and
 * requests a rebind. executeBindings copies and clears the flags under the lock, recomputes only
 * the groups whose bits are set, then writes the views. Community fields drive the evaluation row,
 * the edit controls, the reward label and the name texts, while the tab index picks which of three
 * frames is shown. Two included separator bindings share the pending state and are flushed at the
 * end of every pass.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import nl.elmeno.tmobile.capi.model.entity.Community;
import nl.elmeno.tmobile.capi.model.entity.Member;
import nl.elmeno.tmobile.capi.model.entity.Reward;
import nl.elmeno.tmobile.my.activity.BaseActivity;

public class FragmentCommunityBinding extends ViewDataBinding {
    /**
     * Created here and filled in the static block, so mapBindings knows which slots hold the
     * separator bindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(28);
    private static final SparseIntArray viewsWithIds;
    /**
     * May be null. executeBindings then uses defaults: evaluation layout and label1 gone, icon and
     * name input gone, label4 and label7 shown, name text null, and the no-id string on label8.
     */
    private Community community;
    public final View divider;
    private final View divider2;
    public final FrameLayout frame1;
    public final FrameLayout frame2;
    public final FrameLayout frame3;
    public final FrameLayout frame4;
    public final ImageView icon;
    public final TextInputEditText input1;
    public final TextInputEditText input2;
    public final TextInputEditText input3;
    public final TextInputLayout inputLayout1;
    public final TextInputLayout inputLayout2;
    public final TextInputLayout inputLayout3;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final TextView label7;
    private final TextView label8;
    public final LinearLayout layout1;
    public final LinearLayout layout2;
    public final LinearLayout layout3;
    public final ProgressBar progressBar;
    public final RadioGroup radioGroup;
    /**
     * Included separator bindings. They are not exposed, but they count toward hasPendingBindings
     * and are flushed in every pass.
     */
    private final ViewSeparatorBinding separator1;
    private final ViewSeparatorBinding separator2;
    /**
     * Value 1 shows frame3, 2 shows frame1 and 3 shows frame2; any other value hides all three.
     * Assigning this public field directly sets no dirty bit, while setTabIndex does.
     */
    public int tabIndex;
    private long dirtyFlags;

    private FragmentCommunityBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        this.dirtyFlags = -1;
        // 28 slots: 0 to 12 are tagged views, 13 and 14 are the separator bindings included under
        // slots 1 and 10, and 15 to 27 come from viewsWithIds.
        Object[] bindings = mapBindings(component, view, 28, includes, viewsWithIds);
        this.frame1 = (FrameLayout) bindings[10];
        this.frame1.setTag(null);
        this.frame2 = (FrameLayout) bindings[11];
        this.frame2.setTag(null);
        this.frame3 = (FrameLayout) bindings[1];
        this.frame3.setTag(null);
        this.frame4 = (FrameLayout) bindings[0];
        this.frame4.setTag(null);
        this.icon = (ImageView) bindings[6];
        this.icon.setTag(null);
        this.input1 = (TextInputEditText) bindings[23];
        this.input2 = (TextInputEditText) bindings[21];
        this.input3 = (TextInputEditText) bindings[5];
        this.input3.setTag(null);
        this.inputLayout1 = (TextInputLayout) bindings[22];
        this.inputLayout2 = (TextInputLayout) bindings[20];
        this.inputLayout3 = (TextInputLayout) bindings[4];
        this.inputLayout3.setTag(null);
        this.label1 = (TextView) bindings[9];
        this.label1.setTag(null);
        this.label2 = (TextView) bindings[26];
        this.label3 = (TextView) bindings[24];
        this.label4 = (TextView) bindings[3];
        this.label4.setTag(null);
        this.label5 = (TextView) bindings[17];
        this.label6 = (TextView) bindings[25];
        this.label7 = (TextView) bindings[7];
        this.label7.setTag(null);
        this.label8 = (TextView) bindings[2];
        this.label8.setTag(null);
        this.layout1 = (LinearLayout) bindings[8];
        this.layout1.setTag(null);
        this.layout2 = (LinearLayout) bindings[19];
        this.layout3 = (LinearLayout) bindings[18];
        this.progressBar = (ProgressBar) bindings[27];
        this.radioGroup = (RadioGroup) bindings[16];
        this.separator1 = (ViewSeparatorBinding) bindings[13];
        this.separator2 = (ViewSeparatorBinding) bindings[14];
        this.divider = (View) bindings[15];
        this.divider2 = (View) bindings[12];
        this.divider2.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Bit 4 alone is enough for a full first pass: the community group tests mask 5 and
            // the tab group tests mask 6, and both masks contain 4.
            this.dirtyFlags = 4;
        }
        // The separators are invalidated too, so they render during this binding's first pass.
        this.separator1.invalidateAll();
        this.separator2.invalidateAll();
        requestRebind();
    }

    static {
        // The separator layout is included once under frame3 (slot 1) into slot 13 and once under
        // frame1 (slot 10) into slot 14.
        includes.setIncludes(1, new String[]{"view_separator"}, new int[]{13}, new int[]{2130968758});
        includes.setIncludes(10, new String[]{"view_separator"}, new int[]{14}, new int[]{2130968758});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131820776, 15);
        viewsWithIds.put(2131820781, 16);
        viewsWithIds.put(2131820783, 17);
        viewsWithIds.put(2131820784, 18);
        viewsWithIds.put(2131820788, 19);
        viewsWithIds.put(2131820789, 20);
        viewsWithIds.put(2131820790, 21);
        viewsWithIds.put(2131820791, 22);
        viewsWithIds.put(2131820792, 23);
        viewsWithIds.put(2131820794, 24);
        viewsWithIds.put(2131820795, 25);
        viewsWithIds.put(2131820796, 26);
        viewsWithIds.put(android.R.id.progress, 27);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding's flags are set or either separator still has work.
        if (this.separator1.hasPendingBindings()) {
            return true;
        } else {
            if (this.separator2.hasPendingBindings()) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts null. Bit 1 makes the next pass recompute every Community-derived value, and
     * property 7 is announced before the rebind is queued.
     */
    public final void setCommunity(Community Community) {
        this.community = Community;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final void setTabIndex(int TabIndex) {
        this.tabIndex = TabIndex;
        synchronized (this) {
            // Bit 2 alone recomputes only the tab visibilities; the community group runs again
            // only if bit 1 or 4 is also set.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    // Dirty bits: 1 = community, 2 = tabIndex, 4 = initial binding.
    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        boolean evaluationShown = false;
        boolean community_id_null = false;
        boolean editable = false;
        Member member = null;
        String community_id = null;
        String communityName = null;
        boolean noCommunityId = false;
        Reward reward = null;
        String rewardText = null;
        boolean rewardTextEmpty = false;
        String futureRewardText = null;
        int evaluationVisible = 0;
        int evaluationVisible1 = 0;
        int editableVisibility = 0;
        int tabBonusVisible = 0;
        int rewardVisible = 0;
        boolean TAB_TASKS = false;
        boolean TAB_BONUS = false;
        boolean TAB_ABOUT = false;
        int frame1Visibility = 0;
        int frame2Visibility = 0;
        int frame3Visibility = 0;
        int divider2Visibility = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Inputs are read after the flags are cleared, so a setter that runs meanwhile leaves its
        // bit set for another pass.
        Community community = this.community;
        int tabIndex = this.tabIndex;
        // Mask 5 (community or initial) guards everything derived from the community. The locals
        // declared above keep their defaults when this block is skipped.
        if ((dirtyFlags & 5) != 0) {
            if (community != null) {
                evaluationShown = community.showsEvaluation();
                member = community.member;
                community_id = community.id;
                // community_id_null is true only when the id is null, the name is non-empty and
                // there are at least two members. For example, id null, name "Team" and 3 members
                // gives true, but 1 member gives false.
                if (community.id == null && !community.name.isEmpty() && community.members.size() >= 2) {
                    community_id_null = true;
                }
                communityName = community.name;
                editable = community.isEditable();
            }
            if ((dirtyFlags & 5) != 0) {
                if (evaluationShown) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (community_id_null) {
                    dirtyFlags |= 65536;
                } else {
                    dirtyFlags |= 32768;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (editable) {
                    dirtyFlags = (dirtyFlags | 16384) | 4194304;
                } else {
                    dirtyFlags = (dirtyFlags | 8192) | 2097152;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so the evaluation layout shows only when
            // showsEvaluation returns true.
            evaluationVisible = evaluationShown ? 0 : 8;
            if (community_id == null) {
                noCommunityId = true;
            }
            // label1 shows only in the id-less case above, which needs a name and two or more
            // members.
            evaluationVisible1 = community_id_null ? 0 : 8;
            // An editable community shows the icon and the name input, and the next line hides
            // label4; a non-editable one does the reverse.
            editableVisibility = editable ? 0 : 8;
            tabBonusVisible = editable ? 8 : 0;
            if ((dirtyFlags & 5) != 0) {
                if (noCommunityId) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            if (member != null) {
                reward = member.reward;
            }
            // Picks one of two label8 strings by whether the id is null. A null community leaves
            // noCommunityId true, so it gets the first string.
            futureRewardText = noCommunityId ? this.label8.getResources().getString(2131296387) : this.label8.getResources().getString(2131296386);
            if (reward != null) {
                rewardText = reward.description;
            }
            // A null member, reward or description leaves rewardTextEmpty false, so label7 stays
            // visible; only an empty description hides it.
            if (rewardText != null) {
                rewardTextEmpty = rewardText.isEmpty();
            }
            if ((dirtyFlags & 5) != 0) {
                if (rewardTextEmpty) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            rewardVisible = rewardTextEmpty ? 8 : 0;
        }
        // Mask 6 (tab or initial) guards the tab-based visibilities. When it is skipped, the
        // frames keep their earlier visibility.
        if ((dirtyFlags & 6) != 0) {
            if (tabIndex == 3) {
                TAB_BONUS = true;
            }
            if (tabIndex == 2) {
                TAB_ABOUT = true;
            }
            if (tabIndex == 1) {
                TAB_TASKS = true;
            }
            if ((dirtyFlags & 6) != 0) {
                if (TAB_BONUS) {
                    dirtyFlags = (dirtyFlags | 4096) | 262144;
                } else {
                    dirtyFlags = (dirtyFlags | 2048) | 131072;
                }
            }
            if ((dirtyFlags & 6) != 0) {
                if (TAB_ABOUT) {
                    dirtyFlags |= 1048576;
                } else {
                    dirtyFlags |= 524288;
                }
            }
            if ((dirtyFlags & 6) != 0) {
                if (TAB_TASKS) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            // Example: tabIndex 3 shows frame2 and hides frame1, frame3 and divider2, while
            // tabIndex 0 hides all three frames and shows divider2.
            divider2Visibility = TAB_BONUS ? 8 : 0;
            frame2Visibility = TAB_BONUS ? 0 : 8;
            frame3Visibility = TAB_TASKS ? 0 : 8;
            frame1Visibility = TAB_ABOUT ? 0 : 8;
        }
        // Bit 4 comes only from the constructor, so this runs in the first pass only. It sets top
        // margins on frame1 and frame3 and sets divider2's height to the status bar height for the
        // root's context.
        if ((dirtyFlags & 4) != 0) {
            BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.frame1);
            BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.frame3);
            BaseActivity.setHeight(this.divider2, BaseActivity.getStatusBarHeight(this.mRoot.getContext()));
        }
        // Written together so that at most one frame is visible, and divider2 is hidden exactly
        // when the bonus frame shows.
        if ((dirtyFlags & 6) != 0) {
            this.frame1.setVisibility(frame1Visibility);
            this.frame2.setVisibility(frame2Visibility);
            this.frame3.setVisibility(frame3Visibility);
            this.divider2.setVisibility(divider2Visibility);
        }
        // The same name goes to both input3 and label4, and visibility alone decides which one the
        // user sees.
        if ((dirtyFlags & 5) != 0) {
            this.label1.setVisibility(evaluationVisible1);
            this.icon.setVisibility(editableVisibility);
            TextViewBindingAdapter.setText(this.input3, communityName);
            this.inputLayout3.setVisibility(editableVisibility);
            TextViewBindingAdapter.setText(this.label4, communityName);
            this.label4.setVisibility(tabBonusVisible);
            this.layout1.setVisibility(evaluationVisible);
            this.label7.setVisibility(rewardVisible);
            TextViewBindingAdapter.setText(this.label8, futureRewardText);
        }
        // The separators are flushed on every pass, whichever bits were set, after this binding's
        // own views are updated.
        this.separator1.executePendingBindings();
        this.separator2.executePendingBindings();
    }

    public static FragmentCommunityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check protects the slot casts in the constructor; a root from another layout
        // throws instead.
        if ("layout/fragment_community_0".equals(view.getTag())) {
            return new FragmentCommunityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
