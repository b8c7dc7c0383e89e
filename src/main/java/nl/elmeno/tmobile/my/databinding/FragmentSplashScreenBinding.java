/*
 * Holds the splash layout's FrameLayout root, read from slot 0 of a one-slot array with neither
 * included layouts nor an id map. It binds no variables, and b() updates no view: it only takes
 * and clears the dirty bits. So c() is true from construction until the first pass and false after
 * that unless a bit is set again.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentSplashScreenBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewIds = null;
  // views
  private final android.widget.FrameLayout container;

  private long dirtyFlags = 0 - 1;

  private FragmentSplashScreenBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = a(bindingComponent, root, 1, includedLayouts, viewIds);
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

  @Override
  protected final void b() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // batch finished
  }
  public static FragmentSplashScreenBinding bind(View view, DataBindingComponent component) {
    // A null tag or any tag other than this exact string throws a RuntimeException.
    if (!"layout/fragment_splash_screen_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new FragmentSplashScreenBinding(component, view);
  }
}
