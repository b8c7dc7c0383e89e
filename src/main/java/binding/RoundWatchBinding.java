/*
 * Binds three boolean states to the visibility of a watch screen's views: a spinner, a message,
 * and a pager with its page indicator. Callers set the states through setVariable or the setters.
 * Each setter stores the value, marks a dirty bit in mDirtyFlags and asks for a rebind.
 * executeBindings later reads that bitmask and updates only the views whose inputs changed. The
 * pager and indicator are shown only when neither the spinner nor the message is. mDirtyFlags is
 * always read and written under the object's lock, but the boolean fields are assigned outside it.
 */
package binding;

import androidx.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class RoundWatchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.support.wearable.view.GridViewPager pager;
    @NonNull
    public final android.support.wearable.view.DotsPageIndicator indicator;
    @NonNull
    public final android.widget.FrameLayout roundLayout;
    @NonNull
    public final android.support.wearable.view.ProgressSpinner spinner;
    /**
     * Whether the message view is shown; setVariable keeps it equal to mNoUser || mAccountError,
     * but setShowMessage can also set it directly.
     */
    private boolean mShowMessage;
    @NonNull
    private final android.widget.TextView message;
    private boolean mShowLoader;
    /**
     * Both message causes are stored so that changing one still ORs in the other's current value;
     * both start false.
     */
    private boolean mNoUser;
    private boolean mAccountError;
    // dirty flag
    private  long mDirtyFlags = -1;

    /**
     * The constructor captures the layout's views and then calls invalidateAll, so the first pass
     * sets every view.
     */
    public RoundWatchBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings collects five views: roundLayout at index 0, pager 1, indicator 2, spinner 3
        // and message 4. Each view's tag is cleared once it has been captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.pager = (android.support.wearable.view.GridViewPager) bindings[1];
        this.pager.setTag(null);
        this.message = (android.widget.TextView) bindings[4];
        this.message.setTag(null);
        this.indicator = (android.support.wearable.view.DotsPageIndicator) bindings[2];
        this.indicator.setTag(null);
        this.roundLayout = (android.widget.FrameLayout) bindings[0];
        this.roundLayout.setTag(null);
        this.spinner = (android.support.wearable.view.ProgressSpinner) bindings[3];
        this.spinner.setTag(null);
        setRootTag(root);
        // This replaces the initial -1 mask with the all-inputs bit. The first executeBindings
        // then sets every view from the default false states: spinner and message GONE, pager and
        // indicator VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned rather than ORed because 0x4 falls inside every mask
                // executeBindings tests (0x5, 0x6 and 0x7), so it already covers any single
                // pending bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The watch screen's variables: 38 accountReady (the account's bundles are loading: the
        // spinner shows), 37 noUser and 39 accountError (the message shows, saying which). A null
        // value throws NullPointerException when unboxed, and a non-Boolean throws ClassCastException.
        if (38 == variableId) {
            setShowLoader((Boolean) variable);
        }
        else if (37 == variableId) {
            mNoUser = (Boolean) variable;
            // Example: noUser true followed by accountError false still shows the message, because
            // the OR uses the stored mNoUser. The message hides only when both are false.
            setShowMessage(mNoUser || mAccountError);
        }
        else if (39 == variableId) {
            mAccountError = (Boolean) variable;
            setShowMessage(mNoUser || mAccountError);
        }
        else {
            // Unknown ids return false and leave every state and flag untouched.
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowMessage(boolean ShowMessage) {
        this.mShowMessage = ShowMessage;
        synchronized(this) {
            // Bit 0x2 makes executeBindings refresh the message's visibility and text, plus the
            // pager and indicator, but not the spinner.
            mDirtyFlags |= 0x2L;
        }
        // Listeners for property id 4 are told before the rebind is requested; the views change
        // only when executeBindings runs.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public boolean getShowMessage() {
        return mShowMessage;
    }
    public void setShowLoader(boolean ShowLoader) {
        this.mShowLoader = ShowLoader;
        synchronized(this) {
            // Bit 0x1 refreshes the spinner and, together with the message state, the pager and
            // indicator.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public boolean getShowLoader() {
        return mShowLoader;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock. A setter that runs during the binding
            // therefore leaves a fresh bit for the next pass instead of losing its change.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int showMessageViewVISIBLEViewGONE = 0;
        // Both fields are read once, so every view in this pass uses the same pair of values even
        // if a setter changes them meanwhile.
        boolean showLoader = mShowLoader;
        int showLoaderViewVISIBLEViewGONE = 0;
        int showLoaderOrShowMessageViewGONEViewVISIBLE = 0;
        boolean showMessage = mShowMessage;

        if ((dirtyFlags & 0x7L) != 0) {

                if ((dirtyFlags & 0x5L) != 0) {
                    if(showLoader) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if(showMessage) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                if((dirtyFlags & 0x5L) != 0) {
                        // read showLoader ? View.VISIBLE : View.GONE
                        showLoaderViewVISIBLEViewGONE = ((showLoader) ? (View.VISIBLE) : (View.GONE));
                }
                if((dirtyFlags & 0x6L) != 0) {
                        // read showMessage ? View.VISIBLE : View.GONE
                        showMessageViewVISIBLEViewGONE = ((showMessage) ? (View.VISIBLE) : (View.GONE));
                }

                    // read showLoader || showMessage
                    boolean showLoaderOrShowMessage = showLoader | showMessage;
                if((dirtyFlags & 0x7L) != 0) {
                    if(showLoaderOrShowMessage) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read (showLoader || showMessage) ? View.GONE : View.VISIBLE
                    showLoaderOrShowMessageViewGONEViewVISIBLE = ((showLoaderOrShowMessage) ? (View.GONE) : (View.VISIBLE));
        }
        // Example: with only bit 0x1 set, showLoader true and showMessage false give spinner
        // VISIBLE and pager and indicator GONE, and the message is not touched. With both states
        // false, the pager and indicator become VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {
            this.pager.setVisibility(showLoaderOrShowMessageViewGONEViewVISIBLE);
            this.indicator.setVisibility(showLoaderOrShowMessageViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.message.setVisibility(showMessageViewVISIBLEViewGONE);
            // The text depends on mNoUser alone: true gives watch_no_user, otherwise
            // watch_load_error. When both causes are set, the no-user text wins. The text is also
            // written while the message is GONE.
            this.message.setText(mNoUser ? nl.elmeno.tmobile.my.R.string.watch_no_user : nl.elmeno.tmobile.my.R.string.watch_load_error);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The spinner is touched only when the loader bit or the all-inputs bit is set.
            this.spinner.setVisibility(showLoaderViewVISIBLEViewGONE);
        }
    }
    /* flag mapping
        0x1L: showLoader
        0x2L: showMessage
        0x4L: null
        0x8L, 0x10L: showMessage ? View.VISIBLE : View.GONE
        0x20L, 0x40L: showLoader ? View.VISIBLE : View.GONE
        0x80L, 0x100L: (showLoader || showMessage) ? View.GONE : View.VISIBLE
    flag mapping end*/
    @NonNull
    public static RoundWatchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The overloads without a component pass the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RoundWatchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<RoundWatchBinding>inflate(inflater, nl.elmeno.tmobile.my.R.layout.activity_main_watch, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RoundWatchBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RoundWatchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // This inflates with no parent and without attaching, then hands the root to bind, which
        // checks its tag.
        return bind(inflater.inflate(nl.elmeno.tmobile.my.R.layout.activity_main_watch, null, false), bindingComponent);
    }
    @NonNull
    public static RoundWatchBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RoundWatchBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal "layout/activity_main_watch_0" exactly. Any other tag,
        // including null, throws a RuntimeException that reports the tag found.
        if (!"layout/activity_main_watch_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RoundWatchBinding(bindingComponent, view);
    }
}
