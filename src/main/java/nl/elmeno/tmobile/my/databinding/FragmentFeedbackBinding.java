/*
 * Holds the feedback layout's FrameLayout root and one boolean, visible, and turns changes into
 * view updates through a long of dirty bits guarded by the instance lock. The constructor sets bit
 * 0x2 and setVisible sets bit 0x1. b() takes and clears the bits, sets the container's visibility
 * when 0x1 or 0x2 is present, and applies the status-plus-toolbar top margin when 0x2 is present.
 * c() reports whether any bit is still pending, and instances come from bind after it checks the
 * root view's tag.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentFeedbackBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray includedViewIds = null;
  // views
  public final android.widget.FrameLayout container;
  // variables
  private boolean visible;

  /**
   * Starts with every bit set (-1), but the constructor replaces it with 0x2 under the lock before
   * anything reads it.
   */
  private long dirtyFlags = 0 - 1;

  private FragmentFeedbackBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = a(bindingComponent, root, 1, includedLayouts, includedViewIds);
    this.container = (android.widget.FrameLayout) bindings[0];
    this.container.setTag(null);
    a(root);
    synchronized(this) {
      // Force initial values for dirty flags.
      dirtyFlags = 0x2L;
    }
    d();
  }
  @Override
  public final boolean c() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Stores the value, marks bit 0x1 under the lock, then calls a(13) and super.d(). After the
   * first pass, setVisible(true) leaves only 0x1 pending, so b() changes visibility without
   * applying the top margin again.
   */
  public final void setVisible(boolean visible) {
    this.visible = visible;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // notify observers of the "visible" property
    a(13);
    super.d();
  }

  @Override
  protected final void b() {
    long dirtyFlags = 0;
    // Copies and zeroes the pending bits in one locked step, so a setVisible that arrives during
    // the pass sets a fresh bit that survives to the next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean visibleJavaLangObjectNull = false;
    int visibleContainerAndroidViewViewGONEViewVISIBLE = 0;

    // visible is a plain boolean field, so it reads false until setVisible is called.
    visibleJavaLangObjectNull = visible;
    if ((dirtyFlags & 0x3L) != 0) {
        if ((dirtyFlags & 0x3L) != 0) {
            if (visibleJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        // Example: right after construction the snapshot is 0x2, and 0x2 & 0x3 is nonzero. visible
        // is still false, so the container gets View.GONE.
        visibleContainerAndroidViewViewGONEViewVISIBLE = visibleJavaLangObjectNull ? View.VISIBLE : View.GONE;
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        this.container.setVisibility(visibleContainerAndroidViewViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x2L) != 0) {
        nl.elmeno.tmobile.my.activity.BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.container);
    }
  }
  public static FragmentFeedbackBinding bind(View view, DataBindingComponent component) {
    // A null or different tag fails the equals test and throws, with the actual tag in the
    // message.
    if (!"layout/fragment_feedback_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new FragmentFeedbackBinding(component, view);
  }
}
