/*
 * Shrinks text until it fits both the rectangular test of the parent view and the width available
 * across a circle whose diameter is the available width.
 */
package nl.elmeno.tmobile.my.common.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircleResizeTextView extends AutoResizeTextView {
	public CircleResizeTextView(Context context) {
		super(context);
	}

	public CircleResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleResizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected boolean fits(RectF availableSpace, RectF textSpace) {
		return super.fits(availableSpace, textSpace) && fitsInHalfCircleWithRadius(availableSpace.width() / 2, textSpace);
	}

	/**
	 * Computes the chord width of a circle at a distance of the text height from the centre and
	 * compares it with the text width. For radius 100 and height 60 this gives 2·√(10000−3600) =
	 * 160, so text up to 160 wide fits. A height above the radius gives NaN, and the comparison is
	 * then false.
	 */
	private static boolean fitsInHalfCircleWithRadius(float radius, RectF thingy) {
		double height = thingy.height();
		double width = 2 * Math.sqrt((radius * radius) - (height * height));

		return thingy.width() <= width;
	}
}
