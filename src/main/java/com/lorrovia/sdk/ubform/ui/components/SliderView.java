/*
 * Shows a rating field as a seek bar with a value label, low and high end labels and an underline
 * that takes the accent colour while it is being dragged. The seek bar's progress is mapped to the
 * model value in one of two ways, chosen by the model's required2 flag: either progress is stored
 * as it is, or progress plus one is stored. createContent sets the range, attaches the listener,
 * then restores any stored value by reversing that mapping. Each progress change writes the model
 * straight away through updateModel.
 */
package com.lorrovia.sdk.ubform.ui.components;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrovia.sdk.ubform.R;
import com.lorrovia.sdk.ubform.models.FieldsModels.RatingFieldModel;
import com.lorrovia.sdk.ubform.utils.ViewUtils;

@SuppressWarnings({"PMD.AccessorMethodGeneration", "PMD.UncommentedEmptyConstructor"})
public class SliderView extends FieldView<RatingFieldModel> {

   // Shows the current value; it gets a starting text before any stored value is restored.
   TextView valueLabel;
   // Hint colour at rest, accent colour while the thumb is being dragged.
   View underline;

   public SliderView(final Context context, final RatingFieldModel fieldModel) {
        super(context, fieldModel);
        initLayout();
    }

    @Override
    protected Object getValueFromModel() {
        return getModelValue();
    }

    @Override
    protected final void updateModel(final Object value) {
        fieldModel.setValue(value);
    }

    @Override
    protected final void createContent() {

        // Inflated without a parent, then added to contentLayout once all its children are styled.
        final View container = inflate(getContext(), R.layout.seek_bar, null);
        final SeekBar seekBar = (SeekBar) container.findViewById(R.id.seekBar);

        final RelativeLayout.LayoutParams seekBarLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A negative 6 dp start margin moves the bar left past the padding around its thumb.
        seekBarLayoutParams.setMargins(ViewUtils.dpToPx(getContext(), -6), 0, 0, 0);
        seekBar.setLayoutParams(seekBarLayoutParams);

        // value label
        valueLabel = (TextView) container.findViewById(R.id.valueLabel);
        valueLabel.setTypeface(theme.getTypeface(getContext()));
        valueLabel.setTextColor(theme.textColor);
        valueLabel.setTextSize(theme.textSize);

        underline = container.findViewById(R.id.underscore);
        underline.setBackgroundColor(theme.getHintColor());

        // left and right labels
        final TextView leftLabel = (TextView) container.findViewById(R.id.leftLabel);
        final TextView rightLabel = (TextView) container.findViewById(R.id.rightLabel);
        leftLabel.setText(fieldModel.low);
    	rightLabel.setText(fieldModel.high);
        leftLabel.setTextColor(theme.textColor);
        rightLabel.setTextColor(theme.textColor);
        leftLabel.setTypeface(theme.getTypeface(getContext()));
        rightLabel.setTypeface(theme.getTypeface(getContext()));
        leftLabel.setTextSize(theme.miniTextSize);
        rightLabel.setTextSize(theme.miniTextSize);


        contentLayout.addView(container);

        setColors(seekBar);

        // With required2 the range is 0 to 10 and the shown value equals the progress. Otherwise
        // the range is 0 to scale minus 1, and the shown value is progress plus 1. For example,
        // scale 5 gives progress 0 to 4, shown as 1 to 5. A scale of 0 or less falls back to 0 to
        // 9, shown as 1 to 10.
        if(fieldModel.required2) {
            seekBar.setMax(10);
            valueLabel.setText("0");
        } else {
            final int maxValue = (fieldModel.scale > 0) ? (fieldModel.scale) - 1 : 9;
        	seekBar.setMax(maxValue);
            valueLabel.setText("1");
        }


        // Every change, whether from the user or from the restore below, updates the label and
        // writes the mapped value into the model.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                if(fieldModel.required2) {
                    final int progressValueInSpinnerInt = progress;
                    valueLabel.setText(String.valueOf(progressValueInSpinnerInt));
                    updateModel(progressValueInSpinnerInt);
                } else {
                    final int progressValueInSpinnerInt = progress + 1;
                    valueLabel.setText(String.valueOf(progressValueInSpinnerInt));
                    updateModel(progressValueInSpinnerInt);
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
                underline.setBackgroundColor(theme.accentColor);
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                underline.setBackgroundColor(theme.getHintColor());
            }
        });
        // Reverses the listener's mapping: a stored 3 without required2 becomes progress 2. If the
        // progress does not change, the listener is not called, so the starting label text stays
        // in place.
        int progressValueInSpinnerInt = 0;
        if (fieldModel.hasValue()) {
            progressValueInSpinnerInt = fieldModel.getValue();
            if (!fieldModel.required2) {
                progressValueInSpinnerInt = progressValueInSpinnerInt - 1;
            }
            seekBar.setProgress(progressValueInSpinnerInt);
        }
    }

    // Colours the thumb and all three layers of the progress drawable with the accent colour, so
    // filled and unfilled track look the same.
    private void setColors(final SeekBar seekBar){
        final PorterDuff.Mode mobile = PorterDuff.Mode.SRC_ATOP;
        final int otherThumbColor = theme.accentColor;

        final LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable()
                .getCurrent();
        final Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
        final Drawable progress2Drawable = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
        final Drawable backgroundDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background);


        // getThumb is only available from API 16, so older devices keep the default thumb colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            seekBar.getThumb().setColorFilter(otherThumbColor, mobile);
        }
        progressDrawable.setColorFilter(otherThumbColor, mobile);
        progress2Drawable.setColorFilter(otherThumbColor, mobile);
        backgroundDrawable.setColorFilter(otherThumbColor, mobile);
        // Writes each tinted layer back into the layer drawable under its original id.
        layerDrawable.setDrawableByLayerId(android.R.id.progress, progressDrawable);
        layerDrawable.setDrawableByLayerId(android.R.id.secondaryProgress, progress2Drawable);
        layerDrawable.setDrawableByLayerId(android.R.id.background, backgroundDrawable);
    }

    private Integer getModelValue() {
        return fieldModel.getValue();
    }
}
