/*
 * Container for the Travel & Surf section that decides which child screen to host. Creating the
 * view loads the subscription; when neither the current nor the available roaming bundles are
 * active, it empties the child container and shows an inactive view, otherwise it places either
 * the buy screen or the status screen into the container. The retry button invalidates the cached
 * subscription and repeats the load. Back presses are offered to the child fragment manager
 * through isPrepared before the parent handles them.
 */
package nl.elmeno.tmobile.my.fragment.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import nl.elmeno.tmobile.capi.model.resource.Subscription;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.activity.BaseActivity;
import nl.elmeno.tmobile.my.view.tns.BuyRoamingBundleFragment;

import rx.functions.Action1;

public class TnSContainerFragment extends BaseMainFragment  implements ParentFragment {

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The base class inflates the layout and binds the views, so retry and inactiveView are
        // only usable after this call.
        View v = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage("Actie", "Travel & Surf", "locatie vernieuwen");
                // The cached subscription is invalidated first so the following load fetches fresh
                // data instead of replaying the old result.
                session.services.getApi().getSubscriptionApi().invalidate();
                loadSubscription();
            }
        });

        loadSubscription();

        return v;
    }

    /**
     * Shows progress, then fetches the subscription tied to the fragment's lifecycle so callbacks
     * stop once the fragment goes away; both the success and the error path hide progress again.
     */
    final void loadSubscription() {
        showProgress();
        session.services.getApi().getSubscriptionApi().getSubscription().a(bindToLifecycle()).a(new Action1<Subscription>() {
            @Override
            public void call(Subscription subscription) {
                hideProgress();

                // Don't show the tn's page if there are no bundles available at all.
                if ((subscription.roamingBundles == null || !subscription.roamingBundles.isActive()) &&
                        (subscription.availableRoamingBundles == null || !subscription.availableRoamingBundles.isActive())) {
                    // Keeps calling b() while c() reports more than zero, so the child manager
                    // ends with nothing stacked before the hosted fragment is removed.
                    while (getChildFragmentManager().c() > 0) {
                        getChildFragmentManager().b();
                    }

                    final Fragment childFragment = getChildFragmentManager().a(R.id.containerFragment);
                    if (childFragment != null) {
                        getChildFragmentManager().a()
                                .a(childFragment)
                                .b();
                    }
                    inactiveView.setVisibility(View.VISIBLE);
                    return;
                }

                // Only the key's presence matters; its value is never read.
                if (getArguments() != null && getArguments().containsKey("goStraightToAvailableDoNotPassGo")) {
                    // Neither child goes on the back stack, so a back press from it is not handled
                    // by isPrepared.
                    showChildFragment(new BuyRoamingBundleFragment(), "TnsAvailableProductFrag", false);
                } else {
                    showChildFragment(new RoamingBundleStatusFragment(), "TnsProductFrag", false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideProgress();
                // A failed load shows the same inactive view as having no bundles, leaving retry
                // as the way back.
                inactiveView.setVisibility(View.VISIBLE);

                FirebaseCrashlytics.getInstance().recordException(throwable);
            }
        });
    }

    public final void showChildFragment(BaseMainFragment fragment, String tag, boolean addToBackStack) {
        // Hiding the inactive view first keeps it from overlapping a child shown after an earlier
        // failure.
        inactiveView.setVisibility(View.GONE);
        FragmentTransaction transaction = getChildFragmentManager().a();
        transaction.a(R.id.containerFragment, fragment, tag);
        if (addToBackStack) {
            // The back stack entry is named with Class.toString, e.g. "class
            // nl.elmeno.tmobile.my.view.tns.BuyRoamingBundleFragment".
            transaction.a((fragment).getClass().toString());
        }
        transaction.b();
    }

    @Override
    protected final CharSequence getTitle() {
        return getString(R.string.title_tns);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_tns_container;
    }

    @Override
    public final String getPageName() {
        return null;
    }

    @Override
    public final boolean isPrepared() {
        FragmentManager fm = this.getChildFragmentManager();
        if (fm.c() > 0) {
            BaseActivity.popBackStackAndTrack(this.getChildFragmentManager(), model.getTracker());
            this.getChildFragmentManager().b();
            return true;
        } else {
            return false;
        }
    }

    ScrollView inactiveView;

    Button retry;
}
