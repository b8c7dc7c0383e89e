/*
 * Thank-you page that Form's pager adapter creates as the last page. It fills a title and a
 * paragraph from the first two fields of its page model, themed by the model's ThemeConfig. Its
 * three buttons act on the parent Form through local broadcasts. Button visibility depends on the
 * stored satisfaction value and flags on the parent's form model, and it is checked again whenever
 * the page becomes visible.
 */
package com.lorrovia.sdk.ubform.controllers;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorrovia.sdk.ubform.R;
import com.lorrovia.sdk.ubform.models.PageModel;
import com.lorrovia.sdk.ubform.utils.ThemeConfig;

/**
 * This Fragment is the class corresponding to the last page, in other words the final Thank You page!
 */
public class LastPageFragment extends Fragment {

    /**
     * Current Page model
     */
    PageModel pageModel;

    /**
     * Cancel Button instance variable
     */
    private Button cancelButton;

    /**
     * More feedback Button instance variable
     */
    private Button moreFeedbackButton;

    /**
     * Play Store Button instance variable
     */
    private Button playStoreButton;

    /**
     * In case of a screen rotation, we need to get back the exact same page. This integer is saved in the bundle
     */
    private int redundantPageIndex;

    /**
     * Read from the redirectToPlayStore argument, which the adapter fills from
     * formModel.dismissed.
     */
    private boolean redirectToStore;

    /**
     * Parent Form
     */
    private Form parentForm;

    /**
     * Theme configurations
     */
    private ThemeConfig themeConfig;
    /**
     * Used for the title and buttons; it falls back to sans-serif-medium when the theme gives
     * none.
     */
    private Typeface typeface;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_last_page, container, false);
        // The fragment must live inside a Form, or this cast throws ClassCastException.
        parentForm = (Form) getParentFragment();
        if (savedInstanceState != null) {
            redundantPageIndex = savedInstanceState.getInt("mRedundantPageIndex");
            redirectToStore = savedInstanceState.getBoolean("redirectToPlayStore");
            // A recreated fragment does not get the adapter's pageModel, so the page is looked up
            // again on the parent by the saved index, and theme and copy are taken from the form
            // model.
            pageModel = parentForm.getPage(redundantPageIndex);
            pageModel.themeConfig = parentForm.formModel.themeConfig;
            pageModel.copyModel = parentForm.formModel.copyModel;
        } else {
            // On first creation the adapter has already set pageModel before this view is built.
            redundantPageIndex = pageModel.index;
        }
        // Fragment arguments survive recreation, so this value replaces the one read from the
        // saved state.
        redirectToStore = getArguments().getBoolean("redirectToPlayStore");
        themeConfig = pageModel.themeConfig;
        final Typeface face = themeConfig.createTypeface(getContext());
        Typeface mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        if (face == null && mediumTypeface != null) {
            typeface = mediumTypeface;
        } else {
            typeface = face;
        }
        v.findViewById(R.id.lastPageContainer).setBackgroundColor(themeConfig.backgroundColor);
        cancelButton = (Button) v.findViewById(R.id.fullFormCancel);
        // styleButton reads themeConfig and typeface, so it must run after both are assigned
        // above.
        styleButton(cancelButton, pageModel.copyModel.cancelButtonText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // collectResults records the final result and empties the model's result list
                // before the close broadcast carries it.
                parentForm.sendLocalBroadcast("com.lorrovia.closeForm", parentForm.collectResults());
            }
        });
        moreFeedbackButton = (Button) v.findViewById(R.id.fullFormMoreFeedback);
        styleButton(moreFeedbackButton, pageModel.copyModel.moreFeedbackButtonText);
        moreFeedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Records a result without clearing the list, so it is carried into the restarted
                // form. Form's resetReceiver then empties every field and returns the pager to
                // page 0.
                parentForm.recordResult();
                parentForm.sendLocalBroadcast("com.lorrovia.resetAndRestartForm", null);
            }
        });
        playStoreButton = (Button) v.findViewById(R.id.playStoreButton);
        styleButton(playStoreButton, pageModel.copyModel.playStoreButtonText);
        playStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The redirect broadcast is sent before the form is closed.
                parentForm.sendLocalBroadcast("com.lorrovia.redirectToPlayStore", null);
                parentForm.sendLocalBroadcast("com.lorrovia.closeForm", parentForm.collectResults());
            }
        });

        if (pageModel.fields.size() > 0 && pageModel.fields.get(0) != null && pageModel.fields.get(0).getValue() != null) {
            TextView title = (TextView) v.findViewById(R.id.thanksTitle);
            title.setText((CharSequence) pageModel.fields.get(0).getValue());
            title.setTypeface(typeface);
            title.setTextColor(themeConfig.textColor);
        } else {
            v.findViewById(R.id.thanksTitle).setVisibility(View.GONE);
        }
        if (pageModel.fields.size() > 1 && pageModel.fields.get(1) != null && pageModel.fields.get(1).getValue() != null) {
            TextView para = (TextView) v.findViewById(R.id.thanksPara);
            para.setText((CharSequence) pageModel.fields.get(1).getValue());
            // Unlike the title, the paragraph uses the theme typeface directly, with no
            // sans-serif-medium fallback.
            para.setTypeface(themeConfig.createTypeface(getContext()));
            para.setTextColor(themeConfig.textColor);
        } else {
            v.findViewById(R.id.thanksPara).setVisibility(View.GONE);
        }
        updateButtonVisibility();
        return v;
    }

    private void styleButton(final Button button, final String text) {
        button.setTextSize(themeConfig.buttonTextSize);
        button.setTextColor(themeConfig.accentColor);
        button.setTypeface(typeface);
        button.setText(text);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mRedundantPageIndex", redundantPageIndex);
        outState.putBoolean("redirectToPlayStore", redirectToStore);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            updateButtonVisibility();
        }
    }

    /**
     * Toggle display of the play store, more feedback and cancel buttons
     */
    private void updateButtonVisibility() {
        if (playStoreButton != null) {
            // For example, a rating of 4 with redirectToStore set shows the button, while a rating
            // of 3 hides it.
            if (Form.getSatisfactionValue() > 3 && redirectToStore) {
                playStoreButton.setVisibility(View.VISIBLE);
            } else {
                playStoreButton.setVisibility(View.GONE);
            }
        }
        // The null checks allow this to run before the view exists.
        if (moreFeedbackButton != null) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof Form) {
                // This matches the adapter's hideGiveMoreFeedback argument, which is also taken
                // from formModel.enabled.
                if (((Form) parentFragment).formModel.enabled) {
                    moreFeedbackButton.setVisibility(View.GONE);
                } else {
                    moreFeedbackButton.setVisibility(View.VISIBLE);
                }
                if (((Form) parentFragment).formModel.started) {
                    cancelButton.setVisibility(View.GONE);
                } else {
                    cancelButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
