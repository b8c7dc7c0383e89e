package nl.elmeno.tmobile.my.common.view;

import android.content.Context;
import android.util.AttributeSet;

/** A CirclePercentage that measures itself square, as large as its shorter side (for square watch screens). */
public class SquareCirclePercentage extends CirclePercentage {
	private final SquareUtil.MeasureTuple measureTuple = new SquareUtil.MeasureTuple();

	public SquareCirclePercentage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		SquareUtil.makeSquare(widthMeasureSpec, heightMeasureSpec, measureTuple);
		super.onMeasure(measureTuple.widthMeasureSpec, measureTuple.heightMeasureSpec);
	}
}
