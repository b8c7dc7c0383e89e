/*
 * Fits the text by trying sizes from the starting size downward in one-pixel steps, laying the
 * text out at each and stopping at the first size that fits the space inside the compound padding.
 * It runs again whenever the view's size or text changes. Each run starts from the size taken at
 * construction, so shorter text or a larger view grows the text back up to that size, never past
 * it.
 */
package nl.elmeno.tmobile.my.common.view;

import android.content.Context;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A text view that shrinks its text, from the size its layout gives, until the text fits its space (see fits);
 * it does not go below a quarter of that size.
 */
public class AutoResizeTextView extends TextView {
	/**
	 * Taken once from the size the layout sets, so shrinking done by one resize does not carry
	 * over to the next.
	 */
	private final float maxTextSize;

	public AutoResizeTextView(Context context) {
		this(context, null);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		maxTextSize = getTextSize();
	}

	/** Whether text of the given size fits the available space. */
	protected boolean fits(RectF availableSpace, RectF textSpace) {
		// The laid-out text is measured as its widest line by the layout's height.
		return textSpace.width() <= availableSpace.width() && textSpace.height() <= availableSpace.height();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resize();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		resize();
	}

	private void resize() {
		// Space left inside the compound padding, which also takes in any compound drawables.
		int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
		// maxTextSize is still 0 while the super constructor runs, so a text change reported then
		// does nothing; a view with no space yet is skipped too.
		if (maxTextSize == 0 || width <= 0 || height <= 0) {
			return;
		}
		RectF available = new RectF(0, 0, width, height);
		// A copy of the paint, so trial sizes do not change what the view draws.
		TextPaint paint = new TextPaint(getPaint());
		CharSequence text = getText();
		float size = maxTextSize;
		// For a starting size of 42 px the loop tries 42, 41, and so on down to 11; if none fits,
		// size ends at 10 and the clamp below lifts it to 10.5.
		for (; size > maxTextSize / 4; size -= 1) {
			paint.setTextSize(size);
			// Laid out at the view's width, so long text wraps and the height mostly decides the
			// fit.
			StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).build();
			float textWidth = 0;
			for (int line = 0; line < layout.getLineCount(); line++) textWidth = Math.max(textWidth, layout.getLineWidth(line));
			if (fits(available, new RectF(0, 0, textWidth, layout.getHeight()))) {
				break;
			}
		}
		size = Math.max(size, maxTextSize / 4);
		// The size is set in pixels only when it differs, so a run that changes nothing leaves the
		// text size alone.
		if (size != getTextSize()) {
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
}
