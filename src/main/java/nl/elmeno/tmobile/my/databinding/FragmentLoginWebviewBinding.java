/*
 * Holds the login layout's FrameLayout root at slot 0 and, through the id map, the WebView at slot
 * 1 and the ProgressBar at slot 2. Its b() only takes and clears the dirty bits and touches no
 * view, so the constructor's bit 0x2 is used up with no visible effect. c() returns true only
 * until that first pass clears it.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import nl.elmeno.tmobile.my.R;

public class FragmentLoginWebviewBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewIds = new SparseIntArray();
  static {
    viewIds.put(R.id.webView, 1);
    viewIds.put(R.id.progressBar, 2);
  }
  // views
  public final android.widget.ProgressBar progressBar;
  private final android.widget.FrameLayout container;
  public final android.webkit.WebView webView;

  private long dirtyFlags = 0 - 1;

  private FragmentLoginWebviewBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Three slots: the root plus the two id-mapped views. Only the root has its tag cleared.
    final Object[] bindings = a(bindingComponent, root, 3, includedLayouts, viewIds);
    this.progressBar = (android.widget.ProgressBar) bindings[2];
    this.container = (android.widget.FrameLayout) bindings[0];
    this.container.setTag(null);
    this.webView = (android.webkit.WebView) bindings[1];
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
    // Taking and zeroing the bits is the whole pass, because nothing below reads the snapshot.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // batch finished
  }
  public static FragmentLoginWebviewBinding bind(View view, DataBindingComponent component) {
    // Any tag other than the exact string, null included, throws a RuntimeException.
    if (!"layout/fragment_login_webview_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new FragmentLoginWebviewBinding(component, view);
  }
}
