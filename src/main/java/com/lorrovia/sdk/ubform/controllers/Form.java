package com.lorrovia.sdk.ubform.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.lorrovia.sdk.ubform.R;
import com.lorrovia.sdk.ubform.UBFormInterface;
import com.lorrovia.sdk.ubform.models.FieldsModels.FieldModel;
import com.lorrovia.sdk.ubform.models.FormModel;
import com.lorrovia.sdk.ubform.models.PageModel;
import com.lorrovia.sdk.ubform.models.Rules.JumpRule;
import com.lorrovia.sdk.ubform.net.APIPayload;
import com.lorrovia.sdk.ubform.net.FeedbackSubmitService;
import com.lorrovia.sdk.ubform.net.NetworkManager;
import com.lorrovia.sdk.ubform.ui.ScreenshotHelper;
import com.lorrovia.sdk.ubform.utils.DataHelper;
import com.lorrovia.sdk.ubform.utils.DeviceInfo;
import com.lorrovia.sdk.ubform.utils.FeedbackResult;
import com.lorrovia.sdk.ubform.utils.USAViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Abstract class. This DialogFragment is either embedded or display as a dialog. It is the direct parent of Page fragments and controls page transitions
 */
public abstract class Form extends DialogFragment {

    /**
     * Object containing page, field and rules objects. This model also handles storing results.
     */
    public  FormModel formModel;
    /**
     * These receivers are created in onCreateView and registered only while a subclass is resumed.
     */
    BroadcastReceiver ratingReceiver;
    BroadcastReceiver resetReceiver;
    BroadcastReceiver navigationReceiver;
    ProgressBar progressBar;
    /**
     * Rate value given by user, kept in the saved instance state across configuration changes
     */
    private static int satisfactionValue;
    /**
     * The ViewPager displaying the form pages
     */
    private USAViewPager viewPager;
    /**
     * Page Adapter
     */
    private PagerAdapter pagerAdapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = createContentView(inflater, container);
        // Reset on every view creation so a new form does not show the previous form's rating. It
        // is then restored from state when recreated.
        satisfactionValue = 0;
        pagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        if (savedInstanceState != null) {
            satisfactionValue = savedInstanceState.getInt("sSatisfactionValue", 0);
            // A restored model replaces the one set by UBFormClient, so pages built after
            // recreation match the saved answers.
            if (savedInstanceState.getParcelable("mFormModel") != null) {
                formModel = savedInstanceState.getParcelable("mFormModel");
                pagerAdapter.notifyDataSetChanged();
            }
        }

        // Instantiate a ViewPager and a PagerAdapter.
        viewPager = (USAViewPager) view.findViewById(R.id.lorrovia_pager);
        viewPager.setAdapter(pagerAdapter);

        // Rating changed receiver
        ratingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // 0 is used when the broadcast carries no value, the same as "no rating".
                satisfactionValue = intent.getIntExtra("value", 0);
            }
        };

        // Restarts the form for more feedback. Answers are dropped and the screenshot cleared. A
        // new adapter is attached so no cached page fragment keeps old input.
        resetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                ScreenshotHelper.getInstance().setScreenshot(null);
                for (PageModel pageModel : formModel.pages) {
                    pageModel.fieldValues = new HashMap<>();
                    for (FieldModel field : pageModel.fields) {
                        field.clear();
                    }
                }
                pagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(0);
            }
        };

        // Each navigation broadcast advances exactly as if nextPage were called directly.
        navigationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                nextPage();
            }
        };


        initViews(view);

        // Each time a form view is created, stored payloads get another chance to be sent.
        FeedbackSubmitService.submitPending(getContext());

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("mFormModel", formModel);
        outState.putInt("sSatisfactionValue", satisfactionValue);
    }

    /**
     * Set up Views
     */

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initViews(View view);

    /**
     * This is the safe getter to use when referring to a specific page.
     *
     * @param index The order number of the requested page.
     * @return The requested PageModel. If the index does not exist, method returns null.
     */
    public final PageModel getPage(final int index) {
        ArrayList<PageModel> pageList = formModel.pages;
        // An index at or beyond the page count returns null instead of throwing.
        if (pageList.size() > index) {
            return pageList.get(index);
        }
        return null;
    }

    /**
     * Used to populate the ViewPager with generic pages based on a PageModel.
     */
    class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        ScreenSlidePagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(final int position) {
            Fragment fragment;
            // The final position is always the thank-you page. Its argument keys are read back by
            // LastPageFragment.
            if (position == getCount() - 1) {
                fragment = new LastPageFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("redirectToPlayStore", formModel.dismissed);
                bundle.putBoolean("buttonsHidden", formModel.canSubmit());
                bundle.putBoolean("hideGiveMoreFeedback", formModel.enabled);
                fragment.setArguments(bundle);
                ((LastPageFragment) fragment).pageModel = formModel.pages.get(position);

            } else {
                fragment = new Page();
                ((Page) fragment).pageModel = formModel.pages.get(position);
            }
            return fragment;
        }

        @Override

        public final int getCount() {
            return formModel.pages.size();
        }
    }


    /**
     * This method should be called when the user presses "next".
     * The user must have answered all required fields correctly, to be able to display the next page.
     * This method will check the PageModel jump rules and investigate where to jump next.
     * When the next page is the last one, the feedback is submitted, or stored locally when offline.
     * This method will then change the ViewPager ViewState to the next page.
     * If there is no next page (we have answered the "Thank You page"), then we close the form.
     *
     * @return the text for the navigation button, or null if the page did not change
     */
    public final String nextPage() {
        if (viewPager == null || pagerAdapter == null) {
            return null;
        }
        View view = getView();
        if (view != null) {
            IBinder iBinder = view.getWindowToken();
            if (iBinder != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(iBinder, 0);
            }
        }
        String buttonText = null;
        int currentIndex = viewPager.getCurrentItem();
        PageModel currentPageModel = formModel.pages.get(currentIndex);
        // On the thank-you page, "next" closes the form with the collected results. Fields are not
        // validated, and the page does not change.
        if (currentIndex == formModel.pages.size() - 1) {
            sendLocalBroadcast("com.lorrovia.closeForm", collectResults());
            return null;
        }

        // Invalid fields leave the page unchanged, and null is returned.
        if (currentPageModel.areFieldsValid()) {
            int nextIndex = -1;
            String nextPageId = null;
            boolean ruleMatched = false;
            int cIndex = viewPager.getCurrentItem();
            PageModel pageModel = formModel.pages.get(cIndex);
            ArrayList<JumpRule> jumpRules = pageModel.jumpRules;
            if (jumpRules != null && jumpRules.size() > 0) {
                for (JumpRule jumpRule : jumpRules) {
                    // The first matching jump rule wins.
                    if (jumpRule.matchesPage(pageModel)) {
                        nextPageId = jumpRule.targetPageId;
                        ruleMatched = true;
                        break;
                    }
                }
            }
            // Without a matching jump rule, fall back to the page's own target
            if (!ruleMatched && pageModel.pageId != null && pageModel.pageId.length() > 0) {
                nextPageId = currentPageModel.pageId;
            }
            if (nextPageId != null) {
                for (PageModel model : formModel.pages) {
                    // No break, so if several pages match, the last one wins.
                    if (nextPageId.equals(model.title)) {
                        nextIndex = formModel.pages.indexOf(model);
                    }
                }
            }
            // With no resolvable target, move to the next page in order.
            if (nextIndex == -1) {
                nextIndex = cIndex + 1;
            }

            //If the next page is the last one, send feedback or store it when offline
            if (currentIndex == formModel.pages.size() - 2 || nextIndex == formModel.pages.size() - 1) {
                APIPayload payload = formModel.createPayload(getContext());
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) new DeviceInfo(getContext()).context
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                boolean isOnline = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                if (isOnline) {
                    NetworkManager.submitPayload(payload, getContext(), null);
                } else {
                    DataHelper.storePayload(getContext(), payload);
                }
            }
            viewPager.setCurrentItem(nextIndex);
            pagerAdapter.notifyDataSetChanged();
            if (progressBar != null) {
                // The bar max is page count minus 2, so reaching the page before thank-you fills
                // it.
                progressBar.setProgress(nextIndex);
            }
            buttonText = getButtonText();
        }
        return buttonText;
    }

    /**
     * With 5 pages: index 3 shows submit, index 4 shows close, and indexes 0 to 2 show next.
     * Returns "" when there is no pager.
     */
    final String getButtonText() {
        String buttonText = "";
        if (viewPager != null) {
            int currentIndex = viewPager.getCurrentItem();
            if (currentIndex == formModel.pages.size() - 2) {
                buttonText = formModel.copyModel.submitButtonText;
            } else if (currentIndex == formModel.pages.size() - 1) {
                buttonText = formModel.copyModel.closeButtonText;
            } else {
                buttonText = formModel.copyModel.nextButtonText;
            }

            if (formModel.formInterface != null) {
                UBFormInterface formInterface = formModel.formInterface;
            }
        }
        return buttonText;
    }

    /**
     * Record FeedbackResult
     */
    public final void recordResult() {
        // The last flag is true only when the result is recorded on the thank-you page.
        FeedbackResult result = new FeedbackResult(getSatisfactionValue(), viewPager.getCurrentItem(), viewPager.getCurrentItem() == formModel.pages.size() - 1);
        formModel.feedbackResults.add(result);
    }

    public final FeedbackResult[] collectResults() {
        recordResult();
        // recordResult runs first, so the list holds at least one entry. The one-slot array is
        // never left with a trailing null. The list is cleared so results are not sent twice.
        FeedbackResult[] results = formModel.feedbackResults.toArray(new FeedbackResult[1]);
        formModel.feedbackResults.clear();
        return results;
    }

    /**
     * Sends a local broadcast with the given action and, if present, the feedback results.
     *
     * @param action
     * @param results
     */
    protected final void sendLocalBroadcast(final String action, final FeedbackResult[] results) {
        // Send intent using the local broadcast
        Intent intent = new Intent(action);
        if (results != null) {
            intent.putExtra("feedbackResults", results);
        }
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Used to get a static value of the person's rating
     *
     * @return rating value as an int (0 for none)
     */
    public static int getSatisfactionValue() {
        return satisfactionValue;
    }


    /**
     * Mark that the user has completed the form.
     */
    public final void markCompleted() {
        formModel.completed = true;
    }

}
