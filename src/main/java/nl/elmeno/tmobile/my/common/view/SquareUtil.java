/*
 * Squares a measurement by forcing the larger dimension to the size of the smaller one, in EXACTLY
 * mode.
 */
package nl.elmeno.tmobile.my.common.view;

import android.view.View;

public class SquareUtil {

	private SquareUtil() {
	}

	/**
	 * Compares sizes while ignoring the modes, and fills and returns the caller's tuple so it can
	 * be reused. For width 300 and height 200, the width spec becomes EXACTLY 200 and the height
	 * spec is unchanged. Equal sizes take the first branch.
	 */
	public static MeasureTuple makeSquare(int widthMeasureSpec, int heightMeasureSpec, MeasureTuple measureTuple) {
		if (View.MeasureSpec.getSize(widthMeasureSpec) >= View.MeasureSpec.getSize(heightMeasureSpec)) {
			measureTuple.widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.EXACTLY);
			measureTuple.heightMeasureSpec = heightMeasureSpec;
		} else {
			measureTuple.widthMeasureSpec = widthMeasureSpec;
			measureTuple.heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY);
		}
		return measureTuple;
	}

	public static class MeasureTuple {
		public int widthMeasureSpec = 0;
		public int heightMeasureSpec = 0;
	}
}
