/*
 * Extends BaseFragment for the main screens. It keeps the host activity as delegate2 while
 * attached, sets the action bar title from getTitle on every resume, exposes the clickable,
 * highlighted and prepaid flags of the session user, and logs purchase results as events.
 */
package nl.elmeno.tmobile.my.fragment.main;

import android.app.Activity;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import nl.elmeno.tmobile.my.fragment.BaseFragment;

/**
 * Base fragment for main, sets the action bar title
 */
public abstract class BaseMainFragment<D extends ViewDataBinding> extends BaseFragment<D> {

    /**
     * Non-null only while attached to an activity that implements MainFragmentDelegate.
     */
    public MainFragmentDelegate delegate2 = null;

    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof MainFragmentDelegate) {
            delegate2 = (MainFragmentDelegate) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        delegate2 = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set the title every time the fragment resumes
        setTitle(getTitle());
    }

    public final void setTitle(CharSequence title) {
        // A null title leaves the current action bar title unchanged, so the default getTitle
        // changes nothing.
        if (title != null) {

            FragmentActivity activity = getActivity();
            if (activity instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                ActionBar actionbar = appCompatActivity.getDelegate().getSupportActionBar();
                if (actionbar != null) {
                    actionbar.a(title);

                }
            }
        }
    }

    /**
     * Accessors for the session.
     */
    public final boolean isClickable() {
        // Clickable defaults to true when there is no session or user, while highlighted and
        // prepaid below default to false.
        return session == null || session.user == null || session.user.clickable;
    }

    public final boolean isHighlighted() {
        return session != null && session.user != null && session.user.highlighted;
    }

    public final boolean isPrepaid() {
        return session != null && session.user != null && session.user.prepaid;
    }

    public final void logPurchaseResult(String product, boolean result) {
        Bundle params = new Bundle();
        params.putString("product_name", product);

        // The event is bought_product on success and buy_product_failed otherwise, with the
        // product name as a parameter.
        trackEvent(result ? "bought_product" : "buy_product_failed", params);
    }
}
