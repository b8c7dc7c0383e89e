/*
 * Shows a star rating field centred in a row and mirrors every model change as a local broadcast
 * that carries the new value. The RatingBar is created before initLayout because createContent
 * configures it and adds it to the row. Ratings below one are raised to one by the change
 * listener, so once the bar has been touched the model never holds less than one.
 */
package com.lorrovia.sdk.ubform.ui.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.lorrovia.sdk.ubform.models.FieldsModels.StarFieldModel;
import com.lorrovia.sdk.ubform.utils.ViewUtils;

@SuppressWarnings({ "PMD.UncommentedEmptyConstructor", "PMD.NonStaticInitializer" })
public class StarView extends FieldView<StarFieldModel> {

    private LocalBroadcastManager broadcastManager;
    // Created in the constructor ahead of initLayout, since createContent works on this instance.
    private final RatingBar ratingBar;

    public StarView(final Context context, final StarFieldModel fieldModel) {
        super(context, fieldModel);
        ratingBar = new RatingBar(context);
        initLayout();
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    protected Integer getValueFromModel() {
        return fieldModel.getValue();
    }

    @SuppressLint("NewApi")
    @Override
    protected final void createContent() {
        final LinearLayout container = createRow();
        container.setGravity(Gravity.CENTER);

        ratingBar.setMax(5);
        // A step of 1.0 allows only whole stars to be chosen.
        ratingBar.setStepSize(1.0f);
        ratingBar.setNumStars(0);

        // Layer 2 holds filled stars and layer 1 partly filled ones; both get the same colour
        // filter.
        final LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.parseColor("#EFC536"), PorterDuff.Mode.SRC_ATOP); // for filled stars
        stars.getDrawable(1).setColorFilter(Color.parseColor("#EFC536"), PorterDuff.Mode.SRC_ATOP); // for half filled stars

        // A theme star drawable replaces the default only on API 21 and above, and only when the
        // theme provides one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && theme.getStarDrawable(getContext()) != null) {
            ratingBar.setProgressDrawableTiled(theme.getStarDrawable(getContext()));
        }

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(final RatingBar rBar, final float rating, final boolean fromUser) {
                // Only user changes are stored as they are; programmatic changes reach the model
                // only through the clamp below.
                if (fromUser) {
                    updateModel(rating);
                }
                // A rating of 0, for example, is set back to 1 on the bar and written as 1 to the
                // model.
                if(rating < 1){
                    rBar.setRating(1);
                    updateModel(1f);
                }
            }
        });
        container.addView(ratingBar);
        final ViewGroup.LayoutParams layoutParams = ratingBar.getLayoutParams();
        layoutParams.height = ViewUtils.dpToPx(getContext(), 57);
        ratingBar.setLayoutParams(layoutParams);
        // A negative stored value leaves the bar at its default rating.
        if(fieldModel.getValue() >= 0){
            ratingBar.setRating(fieldModel.getValue());
        }
    }


    @Override
    protected final void updateModel(final Object value) {
        fieldModel.setValue(value);
        final Intent intent = new Intent("com.lorrovia.ratingChanged");
        intent.putExtra("value", fieldModel.getValue());
        broadcastManager.sendBroadcast(intent);
    }
}
