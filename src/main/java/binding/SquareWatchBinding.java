/*
 * Binds a square watch screen to two booleans, a loader flag and a message flag, and turns them
 * into the visibility of a spinner, a message text and a container. Each setter stores its value,
 * sets a dirty bit under the object lock and requests a rebind. executeBindings later takes and
 * clears the dirty bits and updates only the views whose inputs changed. setVariable derives the
 * message flag from two stored booleans. The static bind methods check the root's tag before
 * constructing the binding.
 */
package binding;

import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import nl.elmeno.tmobile.my.R;

public class SquareWatchBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the pager and indicator ids to slots 4 and 5 of the array that mapBindings fills, so
     * the constructor can read them by index.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pager, 4);
        sViewsWithIds.put(R.id.indicator, 5);
    }
    // views
    public final android.support.wearable.view.GridViewPager pager;
    private final android.widget.LinearLayout boundView1;
    private final android.widget.TextView boundView3;
    public final android.support.wearable.view.DotsPageIndicator indicator;
    public final android.support.wearable.view.ProgressSpinner spinner;
    public final android.widget.FrameLayout squareLayout;
    // variables
    private boolean mShowLoader;
    private boolean mShowMessage;
    private boolean mNoUser;
    private boolean mAccountError;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it. Bit 0x1 is the loader flag, 0x2 is the message flag and 0x4 forces
     * a full rebind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SquareWatchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 to 3 hold the container, the inner layout, the spinner and the text, and 4
        // and 5 hold the views mapped by id above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.pager = (android.support.wearable.view.GridViewPager) bindings[4];
        this.boundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the tag used to find this view, once the view is held in a field.
        this.boundView1.setTag(null);
        this.boundView3 = (android.widget.TextView) bindings[3];
        this.boundView3.setTag(null);
        this.indicator = (android.support.wearable.view.DotsPageIndicator) bindings[5];
        this.spinner = (android.support.wearable.view.ProgressSpinner) bindings[2];
        this.spinner.setTag(null);
        this.squareLayout = (android.widget.FrameLayout) bindings[0];
        this.squareLayout.setTag(null);
        setRootTag(root);
        // Forces the first pass to set every view from the current fields: with both false, the
        // spinner and text are GONE and the inner layout is VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is part of each mask used in executeBindings (0x5, 0x6, 0x7), so one
                // pass refreshes all three views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including the full-rebind bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The watch screen's variables: 38 accountReady (the spinner shows), 37 noUser and 39
        // accountError (the message shows, saying which). The boolean cast throws on a null or
        // non-Boolean value.
        if (38 == variableId) {
            setShowLoader((boolean) variable);
        }
        else if (37 == variableId) {
            mNoUser = (boolean) variable;
            // The message flag is recomputed from both stored fields, so setting 37 and 39 in
            // either order gives the same result. For example, noUser false and then accountError
            // true gives showMessage true.
            setShowMessage(mNoUser || mAccountError);
        }
        else if (39 == variableId) {
            mAccountError = (boolean) variable;
            setShowMessage(mNoUser || mAccountError);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowLoader(boolean ShowLoader) {
        // Only the dirty bit is written under the lock; the field itself is written before it.
        this.mShowLoader = ShowLoader;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public boolean getShowLoader() {
        return mShowLoader;
    }
    public void setShowMessage(boolean ShowMessage) {
        this.mShowMessage = ShowMessage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public boolean getShowMessage() {
        return mShowMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits in one locked step, so a setter that runs during this
            // pass sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ShowLoaderViewVISIBLEViewGONE = 0;
        boolean ShowLoader = mShowLoader;
        int ShowMessageViewVISIBLEViewGONE = 0;
        int ShowLoaderShowMessageBooleanFalseViewVISIBLEViewGONE = 0;
        boolean ShowMessage = mShowMessage;

        if ((dirtyFlags & 0x7L) != 0) {
            // Mask 0x5 matches a loader change or a full rebind, and 0x6 below matches a message
            // change or a full rebind.
            if ((dirtyFlags & 0x5L) != 0) {
                if(ShowLoader) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if(ShowMessage) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                    ShowLoaderViewVISIBLEViewGONE = ((ShowLoader) ? (View.VISIBLE) : (View.GONE));
            }
            if((dirtyFlags & 0x6L) != 0) {
                    ShowMessageViewVISIBLEViewGONE = ((ShowMessage) ? (View.VISIBLE) : (View.GONE));
            }
                // Uses both current fields even when only one changed. For example, loader true
                // and message false gives true here, so the inner layout becomes GONE.
                boolean ShowLoaderShowMessage = ((ShowLoader) | (ShowMessage));

            if ((dirtyFlags & 0x7L) != 0) {
                if(ShowLoaderShowMessage) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                    // Inverted: the inner layout shows only when neither the spinner nor the
                    // message shows.
                    ShowLoaderShowMessageBooleanFalseViewVISIBLEViewGONE = ((ShowLoaderShowMessage) ? (View.GONE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.boundView1.setVisibility(ShowLoaderShowMessageBooleanFalseViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.boundView3.setVisibility(ShowMessageViewVISIBLEViewGONE);
            // mNoUser has no dirty bit of its own and is read only when the message bit is set.
            // setVariable always calls setShowMessage after changing it, so a change still reaches
            // the text.
            this.boundView3.setText(mNoUser ? R.string.watch_no_user : R.string.watch_load_error);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.spinner.setVisibility(ShowLoaderViewVISIBLEViewGONE);
        }
    }
    public static SquareWatchBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates through DataBindingUtil with the given parent and the default binding
        // component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SquareWatchBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<SquareWatchBinding>inflate(inflater, nl.elmeno.tmobile.my.R.layout.activity_main_square_watch, root, attachToRoot, bindingComponent);
    }
    public static SquareWatchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SquareWatchBinding inflate(LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the tag check
        // applies.
        return bind(inflater.inflate(nl.elmeno.tmobile.my.R.layout.activity_main_square_watch, null, false), bindingComponent);
    }
    public static SquareWatchBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SquareWatchBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // Throws when the root does not carry this layout's tag, for example a view inflated from
        // a different layout.
        if (!"layout/activity_main_square_watch_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SquareWatchBinding(bindingComponent, view);
    }
   /* flag mapping
        flag 0 (0x1L): showLoader
        flag 1 (0x2L): showMessage
    flag mapping end*/
}
