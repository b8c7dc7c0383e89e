/*
 * Builds a form field for attaching a screenshot: a themed title, an add row that asks the page to
 * capture a screenshot, and a manage row with edit and delete icons. Whether a screenshot exists
 * is read from the ScreenshotHelper singleton rather than from a field model, so validation, model
 * update and model value are all empty here. The constructor stores the page and its theme, then
 * builds the views in createContent. updateVisibility shows exactly one of the two rows and must
 * be called again whenever the shared screenshot changes, as the delete icon does.
 */
package com.lorrovia.sdk.ubform.ui.components;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrovia.sdk.ubform.R;
import com.lorrovia.sdk.ubform.controllers.Page;
import com.lorrovia.sdk.ubform.models.FieldsModels.FieldModel;
import com.lorrovia.sdk.ubform.ui.ScreenshotHelper;
import com.lorrovia.sdk.ubform.utils.ViewUtils;

@SuppressWarnings({"PMD.UncommentedEmptyConstructor", "PMD.NonStaticInitializer"})
public class ScreenshotView extends FieldView<FieldModel> {

    // Filled with the rounded thumbnail only while the constructor runs, and only if a screenshot
    // already exists at that time.
    public ImageView screenshotImage;
    // Passed to getRoundedThumbnail when the thumbnail is loaded.
    public final int index;
    // Shown only when no screenshot exists; toggled against manageImageLayout by updateVisibility.
    private RelativeLayout addImageLayout;
    private RelativeLayout manageImageLayout;
    public final Page page;

    // The theme must be taken from the page's form model before createContent, because every
    // styling call in createContent reads it.
    public ScreenshotView(final Context context, final int index, final Page page) {
        super(context);
        this.index = index;
        this.page = page;
        theme = page.formModel.theme;
        createContent();
    }

    // Builds the title TextView and stores it in label; createContent then adds it to its frame,
    // so this must run before that addView.
    @Override
    final void addLabel(final String label) {
        final TextView textView = new TextView(getContext());
        textView.setText(label);

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With 14 dp, for example, the label gets 14 dp of margin above and 7 dp below, plus 18 dp
        // of top padding.
        final int startMargin = ViewUtils.dpToPx(getContext(), 14);
        layoutParams.setMargins(0, startMargin, 0, startMargin / 2);

        textView.setLayoutParams(layoutParams);
        textView.setTextSize(theme.titleSize);
        textView.setPadding(0, ViewUtils.dpToPx(getContext(), 18), 0, 0);
        textView.setTextColor(theme.titleColor);
        textView.setTypeface(theme.getTypeface(getContext()));
        this.label = textView;
    }

    @Override
    public final boolean validate() {
        // Always passes, so a missing screenshot never blocks the form.
        return true;
    }

    @Override
    protected final void createContent() {
        setOrientation(VERTICAL);
        // Animates the add and manage rows when updateVisibility swaps them between VISIBLE and
        // GONE.
        final LayoutTransition layoutTransition = new LayoutTransition();
        setLayoutTransition(layoutTransition);
        final FrameLayout.LayoutParams matchMatchParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        final FrameLayout.LayoutParams wrapWrapParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final FrameLayout contentLayout = new FrameLayout(getContext());
        contentLayout.setLayoutParams(matchMatchParams);
        addView(contentLayout);
        addLabel(page.formModel.texts.screenshotTitle);
        contentLayout.addView(label);

        wrapWrapParams.gravity = Gravity.END | Gravity.BOTTOM;

        final LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching so the view can be configured before it is added as the
        // second child, below the title frame.
        final View mainFrameLayout = layoutInflater.inflate(R.layout.screenshot_layout, this, false);

        screenshotImage = (ImageView) mainFrameLayout.findViewById(R.id.screenshot_image);

        // Icon
        final ImageView screenshotIcon = (ImageView) mainFrameLayout.findViewById(R.id.screenshot_icon);
        // The icon, the text and the edit icon all do the same thing: they ask the page to capture
        // a screenshot.
        screenshotIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                page.takeScreenshot();
            }
        });
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) screenshotIcon.getLayoutParams();
        // A negative 3 dp start margin pulls the icon slightly left of its laid-out position.
        layoutParams.setMargins(ViewUtils.dpToPx(getContext(), -3), 0, 0, 0);
        // Image tint lists need API 21, so on older devices the icon keeps its own colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            screenshotIcon.setImageTintList(ColorStateList.valueOf(theme.textColor));
        }

        // Text button
        final TextView screenshotText = (TextView) mainFrameLayout.findViewById(R.id.screenshot_text);
        screenshotText.setTextColor(theme.textColor);
        screenshotText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                page.takeScreenshot();
            }
        });
        screenshotText.setTypeface(theme.getTypeface(getContext()));
        screenshotText.setTextSize(theme.textSize);

        // Edit icon
        final ImageView editIcon = (ImageView) mainFrameLayout.findViewById(R.id.edit_icon);
        editIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                page.takeScreenshot();
            }
        });

        // Delete icon
        final ImageView deleteIcon = (ImageView) mainFrameLayout.findViewById(R.id.delete_icon);
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clears the shared screenshot, then swaps back to the add row; the thumbnail
                // bitmap itself stays in screenshotImage.
                ScreenshotHelper.getInstance().setScreenshot(null);
                updateVisibility();
            }
        });

        addImageLayout = (RelativeLayout) mainFrameLayout.findViewById(R.id.add_image_layout);
        manageImageLayout = (RelativeLayout) mainFrameLayout.findViewById(R.id.manage_image_layout);

        // divider
        mainFrameLayout.findViewById(R.id.screenshot_divider).setBackgroundColor(theme.getHintColor());
        // Raises the icons so they are drawn above the other children of the inflated layout.
        mainFrameLayout.findViewById(R.id.icons_layout).bringToFront();

        addView(mainFrameLayout);

        // A thumbnail is requested only when a screenshot already exists.
        if (ScreenshotHelper.getInstance().hasScreenshot()) {
            final Bitmap thumb = ScreenshotHelper.getInstance().getRoundedThumbnail(index);
            screenshotImage.setImageBitmap(thumb);
        }
        updateVisibility();
    }

    @Override
    protected final void updateModel(final Object value) {
        // Nothing to do
    }

    @Override
    protected Object getValueFromModel() {
        return null;
    }

    // Reads the helper on every call, so it reflects any change made elsewhere as soon as it is
    // called.
    public final void updateVisibility() {
        if (ScreenshotHelper.getInstance().hasScreenshot()) {
            manageImageLayout.setVisibility(View.VISIBLE);
            addImageLayout.setVisibility(View.GONE);
        } else {
            manageImageLayout.setVisibility(View.GONE);
            addImageLayout.setVisibility(View.VISIBLE);
        }
    }
}
