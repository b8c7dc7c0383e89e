/*
 * Concrete Form that inflates the pager layout and sets up an optional page progress bar. Its
 * three broadcast receivers are registered only between onResume and onPause, so rating changes,
 * resets and navigation presses reach the form only while it is resumed.
 */
package com.lorrovia.sdk.ubform.controllers;

import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lorrovia.sdk.ubform.R;

/**
 * Form shown full screen, with a page progress bar.
 */

public class FullScreenForm extends Form {

    @Override
    protected final View createContentView(final LayoutInflater inflater, final ViewGroup container) {
        // Called first in onCreateView. The returned view must contain lorrovia_pager.
        return inflater.inflate(R.layout.fragment_form, container, false);
    }

    @Override
    protected final void initViews(final View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.lorrovia_pageProgressBar);
        if (progressBar != null) {
            if (formModel.pages.size() == 2 || formModel.initialised) {
                progressBar.setVisibility(View.GONE);
            } else {
                // The bar runs from 0 to pages minus 2, and Form.nextPage sets progress to the new
                // page index. With 5 pages the max is 3, so reaching index 3, the page before the
                // thank-you page, fills the bar.
                progressBar.setMax(formModel.pages.size() - 2);
                progressBar.setProgress(0);
                // setTint on the drawable needs API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    progressBar.getProgressDrawable().setTint(formModel.themeConfig.accentColor);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on the application context's LocalBroadcastManager, the same instance
        // Form.sendLocalBroadcast uses, so broadcasts from LastPageFragment reach these receivers.
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).registerReceiver(ratingReceiver, new IntentFilter("com.lorrovia.ratingChanged"));
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).registerReceiver(resetReceiver, new IntentFilter("com.lorrovia.resetAndRestartForm"));
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).registerReceiver(navigationReceiver, new IntentFilter("com.lorrovia.navigationButtonPressed"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so each resume registers each receiver once and nothing fires while
        // paused.
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(ratingReceiver);
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(resetReceiver);
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(navigationReceiver);
    }
}
