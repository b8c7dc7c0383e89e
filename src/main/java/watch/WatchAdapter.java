/*
 * Feeds a one-row wearable grid pager, with one column per stored bundle. Each page is inflated
 * from either a square or a round layout with its own binding, and the chin inset is passed on
 * when it is positive. setBundles replaces the stored list without notifying; useSquareLayout,
 * setBottomInset and refresh trigger the redraw.
 */
package watch;

import android.support.wearable.view.GridPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import bundle.WatchBundle;

import nl.elmeno.tmobile.my.common.viewmodel.HomeStatusBlock;
import nl.elmeno.tmobile.my.databinding.ScreenBundleSquareBinding;
import nl.elmeno.tmobile.my.databinding.ScreenDatabundleBinding;

public class WatchAdapter extends GridPagerAdapter {
	private List<HomeStatusBlock> bundlePresentations = new ArrayList<>();
	private boolean square = false;
	private int chinSize = 0;

	@Override
	public int getRowCount() {
		return 1;
	}

	@Override
	public int getColumnCount(int row) {
		// Reports one column even when the list is empty, so the pager still has a page.
		return bundlePresentations.size() == 0 ? 1 : bundlePresentations.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int row, int column) {
		// Stays null when there are no bundles, so the single empty column adds no view and
		// returns null.
		View view = null;
		if (bundlePresentations.size() != 0) {
			if (square){
				ScreenBundleSquareBinding bundleSquareBinding = ScreenBundleSquareBinding.inflate(LayoutInflater.from(container.getContext()));
				bundleSquareBinding.setItem(bundlePresentations.get(column));
				view = bundleSquareBinding.getRoot();
				container.addView(view);
			} else {
				ScreenDatabundleBinding screenDatabundleBinding = ScreenDatabundleBinding.inflate(LayoutInflater.from(container.getContext()));
				screenDatabundleBinding.setItem(bundlePresentations.get(column));
				// A zero chin is never passed, so the binding keeps its own default in that case.
				if (chinSize > 0){
					screenDatabundleBinding.setChin(chinSize);
				}
				view = screenDatabundleBinding.getRoot();
				container.addView(view);
			}
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int row, int column, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		// The page object is the root view added in instantiateItem, so equality with that view
		// identifies it.
		return v == null ? false : v.equals(o);
	}

	public void setBundles (List<WatchBundle> bundlePresentations) {
		// Copies the items into the adapter's own list, so later changes to the caller's list do
		// not affect it.
		this.bundlePresentations.clear();
		this.bundlePresentations.addAll(bundlePresentations);
	}

	public boolean isSquare() {
		return square;
	}

	public void useSquareLayout() {
		square = true;
		notifyDataSetChanged();
	}

	/** Shows the pages set last. */
	public void refresh() {
		notifyDataSetChanged();
	}

	public void setBottomInset(int chinSize) {
		// Notifies only on a real change, which avoids rebuilding pages on repeated inset
		// callbacks with the same value.
		if (this.chinSize != chinSize){
			this.chinSize = chinSize;
			notifyDataSetChanged();
		}
	}
}
