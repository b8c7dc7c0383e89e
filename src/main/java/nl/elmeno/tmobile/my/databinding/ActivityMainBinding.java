/*
 * Maps the main screen's drawer, toolbar, content frame, progress bar and scrims. It has one bound
 * effect: on the first executeBindings pass, the toolbar's top margin is set to the status bar
 * height. The constructor raises dirty bit 2 and requests a rebind; executeBindings takes and
 * clears the flags under the lock, then applies the margin only if that bit was set.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.internal.ScrimInsetsFrameLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import nl.elmeno.tmobile.my.activity.BaseActivity;

public class ActivityMainBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	public final FrameLayout contentFrame;
	public final ScrimInsetsFrameLayout navigationScrim;
	private final ScrimInsetsFrameLayout rootScrim;
	public final View statusBarScrim;
	public final DrawerLayout drawerLayout;
	public final ProgressBar progressBar;
	public final Toolbar toolbar;
	/**
	 * Starts at -1; the constructor replaces it with 2, the bit executeBindings tests.
	 */
	private long mDirtyFlags = -1L;

	static {
		// Only slots 3 to 5 are keyed by id here; the views in slots 0 to 2 have their tags
		// cleared below after mapping.
		sViewsWithIds.put(2131820696, 3);
		sViewsWithIds.put(2131820697, 4);
		sViewsWithIds.put(2131820700, 5);
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return this.mDirtyFlags != 0;
		}
	}

	private ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Six slots, indices 0 to 5; slot 0 is the DrawerLayout root.
		Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

		this.contentFrame = (FrameLayout) bindings[3];
		this.navigationScrim = (ScrimInsetsFrameLayout) bindings[5];
		this.statusBarScrim = (View) bindings[1];
		this.statusBarScrim.setTag(null);
		this.drawerLayout = (DrawerLayout) bindings[0];
		this.drawerLayout.setTag(null);
		this.progressBar = (ProgressBar) bindings[4];
		this.rootScrim = (ScrimInsetsFrameLayout) bindings[1];
		this.rootScrim.setTag(null);
		this.toolbar = (Toolbar) bindings[2];
		this.toolbar.setTag(null);

		setRootTag(root);
		synchronized (this) {
			this.mDirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	protected final void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// Copying then zeroing under the lock lets the margin work run outside it without
			// losing a flag set meanwhile.
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
		// Example: after construction the flags are 2, so 2 & 2 is nonzero and the margin is
		// applied; a later pass with the flags at 0 skips it.
		if ((dirtyFlags & 2) != 0) BaseActivity.setTopMargin(toolbar, BaseActivity.getStatusBarHeight(mRoot.getContext()));
	}

	public static ActivityMainBinding bind(View view, DataBindingComponent component) {
		if (!"layout/activity_main_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityMainBinding(component, view);
	}
}
