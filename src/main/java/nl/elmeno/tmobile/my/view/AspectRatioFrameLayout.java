/*
 * A FrameLayout that can force one measured dimension from the other, using a width:height ratio
 * read from XML attributes. Resize mode 1 keeps the given height and derives the width; mode 2
 * keeps the given width and derives the height.
 */
package nl.elmeno.tmobile.my.view;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import nl.elmeno.tmobile.my.R;

public class AspectRatioFrameLayout extends FrameLayout {
	
	int ratioWidth;
	int ratioHeight;
	int resizeMode;

	public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		Theme theme = context.getTheme();
		TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout, 0, 0);
		
		try {
			// Values are read by styleable index and default to 0, which turns the resizing off.
			ratioWidth = a.getInteger(1, 0);
			ratioHeight = a.getInteger(2, 0);
			resizeMode = a.getInteger(3, 0);
		} finally {
			a.recycle();
		}
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		if (ratioWidth > 0 && ratioHeight > 0 && (resizeMode == 1 || resizeMode == 2))
		{
			int dimension;
			if (resizeMode == 1) {
				dimension = MeasureSpec.getSize(heightMeasureSpec);
			} else {
				dimension = MeasureSpec.getSize(widthMeasureSpec);
			}
			
			if (resizeMode == 2) {
				// For ratio 16:9 and width 1080: 1080 / 16 * 9 = 607.5, which rounds to 608 and is
				// fixed with EXACTLY.
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round((float) dimension / (float) ratioWidth * (float) ratioHeight), MeasureSpec.EXACTLY);
			} else if (resizeMode == 1) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round((float) dimension / (float) ratioHeight * (float) ratioWidth), MeasureSpec.EXACTLY);
				
			}
		} else {
			getClass().getSimpleName();
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
