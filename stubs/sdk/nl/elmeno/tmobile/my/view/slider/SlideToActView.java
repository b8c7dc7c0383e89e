package nl.elmeno.tmobile.my.view.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the slide-to-act view of the slidetoact library (com.ncorti:slidetoact, not served by Maven
 * Central), under the package the buy sheets name: a slider that tells its listener once it is pulled to the
 * end and springs back when let go earlier; resetSlider puts it back at the start.
 */
public class SlideToActView extends SeekBar {

    public interface OnSlideCompleteListener {
        void onSlideComplete(SlideToActView view);
    }

    private OnSlideCompleteListener onSlideCompleteListener;

    public SlideToActView(Context context) {
        this(context, null);
    }

    public SlideToActView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public SlideToActView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(100);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (getProgress() >= getMax() && onSlideCompleteListener != null) {
                    onSlideCompleteListener.onSlideComplete(SlideToActView.this);
                } else if (getProgress() < getMax()) {
                    resetSlider();
                }
            }
        });
    }

    public OnSlideCompleteListener getOnSlideCompleteListener() {
        return onSlideCompleteListener;
    }

    public void setOnSlideCompleteListener(OnSlideCompleteListener listener) {
        onSlideCompleteListener = listener;
    }

    public void resetSlider() {
        setProgress(0);
    }
}
