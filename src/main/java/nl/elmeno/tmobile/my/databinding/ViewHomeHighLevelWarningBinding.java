/*
 * Binds a home warning layout, a FrameLayout root with a TextView and an ImageView, to a
 * HomeWarning and a MainFragmentDelegate. Each setter stores its value, sets its dirty bit,
 * notifies property observers and requests a rebind. executeBindings later reads the flags, loads
 * the warning's image and content into the views, and attaches a click listener on a full pass.
 * Clicks on the root come back through _internalCallbackOnClick, which reads the warning and
 * delegate current at click time and hands both to the warning.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import nl.elmeno.tmobile.my.activity.BaseActivity;
import nl.elmeno.tmobile.my.fragment.main.MainFragmentDelegate;
import nl.elmeno.tmobile.my.service.elrifen.HomeWarning;

public class ViewHomeHighLevelWarningBinding extends ViewDataBinding implements OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  private static final SparseIntArray viewIds;
  
  public final TextView content;
  
  /**
   * Read only when the root is clicked, so changing it needs no view update.
   */
  private MainFragmentDelegate delegate;
  
  public final ImageView image;
  
  private long mDirtyFlags = -1L;
  
  private HomeWarning warning;
  
  /**
   * Created once in the constructor with callback id 1, and set on the root during a full rebind.
   */
  private final View.OnClickListener mCallback3;
  
  public final FrameLayout root;
  
  static {
    // All three views carry binding tags, so no include or view-id map is needed.
    includedLayouts = null;
    viewIds = null;
  }
  
  private ViewHomeHighLevelWarningBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    super(paramDataBindingComponent, paramView, 0);
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 3, includedLayouts, viewIds);
    this.root = (FrameLayout)arrayOfObject[0];
    this.root.setTag(null);
    this.image = (ImageView)arrayOfObject[2];
    this.image.setTag(null);
    this.content = (TextView)arrayOfObject[1];
    this.content.setTag(null);
    setRootTag(paramView);
    // The callback must exist before invalidateAll, because the rebind that call schedules
    // attaches this listener.
    this.mCallback3 = new OnClickListener(this, 1);
    invalidateAll();
  }
  
  public static ViewHomeHighLevelWarningBinding bind(View paramView, DataBindingComponent paramDataBindingComponent) {
    if ("layout/view_home_high_level_warning_0".equals(paramView.getTag()))
      return new ViewHomeHighLevelWarningBinding(paramDataBindingComponent, paramView); 
    throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag());
  }
  
  public static ViewHomeHighLevelWarningBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
    return (ViewHomeHighLevelWarningBinding)DataBindingUtil.inflate(paramLayoutInflater, 2130968746, paramViewGroup, false, DataBindingUtil.getDefaultComponent());
  }
  
  @Override
  public final void _internalCallbackOnClick(int paramInt, View paramView) {
    boolean bool;
    HomeWarning homeWarning = this.warning;
    MainFragmentDelegate mainFragmentDelegate = this.delegate;
    if (homeWarning != null) {
      bool = true;
    } else {
      bool = false;
    } 
    if (bool)
      homeWarning.onClick(paramView, homeWarning, mainFragmentDelegate); 
  }
  
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 0x4 asks for a full rebind, and the setters add 0x1 and 0x2 on top of it.
      this.mDirtyFlags = 4L;
    } 
    requestRebind();
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  public final void setDelegate(MainFragmentDelegate paramMainFragmentDelegate) {
    this.delegate = paramMainFragmentDelegate;
    synchronized (this) {
      // Bit 0x1 marks a delegate change.
      this.mDirtyFlags |= 0x1L;
    } 
    // Observers are told the delegate property changed before the rebind is scheduled.
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  
  public final void setWarning(HomeWarning paramHomeWarning) {
    this.warning = paramHomeWarning;
    synchronized (this) {
      // Bit 0x2 marks a warning change.
      this.mDirtyFlags |= 0x2L;
    } 
    notifyPropertyChanged(25);
    super.requestRebind();
  }
  
  @Override
  protected final void executeBindings() {
    String text = null;
    long dirtyFlags;
    synchronized (this) {
      // The flags are copied and cleared under the lock, so a setter called during the pass sets
      // bits for the next pass instead of being lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    HomeWarning homeWarning = this.warning;
    String imageUrl;
    // 0x2 marks a changed warning, 0x4 a full rebind
    if ((dirtyFlags & 0x6L) != 0L && homeWarning != null) {
      // After only setDelegate the flags are 0x1, and 0x1 & 0x6 is 0, so the views are left alone.
      // After setWarning the flags are 0x2, which passes the mask and refreshes image and text.
      // The first pass after construction has 0x4, which refreshes the views and attaches the
      // listener.
      imageUrl = homeWarning.getImage();
      text = homeWarning.getContent(this.root.getContext());
    } else {
      // With a null warning, a null URL and null text are still passed to the image loader and the
      // text view below.
      imageUrl = null;
    } 
    if ((dirtyFlags & 0x4L) != 0L)
      this.root.setOnClickListener(this.mCallback3); 
    if ((dirtyFlags & 0x6L) != 0L) {
      BaseActivity.loadImage(this.image, imageUrl);
      TextViewBindingAdapter.setText(this.content, text);
    } 
  }
}
