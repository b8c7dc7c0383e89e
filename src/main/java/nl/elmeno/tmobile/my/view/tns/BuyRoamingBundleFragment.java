/*
 * Shows the roaming bundles as a vertical list of product rows, supplying the hooks the base
 * fragment calls: it builds the list container, fills it when data arrives, and starts loading
 * behind a progress indicator. Vouchers and the header are switched on for this screen.
 */
package nl.elmeno.tmobile.my.view.tns;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.RoamingBundle;

public class BuyRoamingBundleFragment extends BaseAvailableRoamingBundlesFragment {
    private LinearLayout container;

    @Override
    final boolean isVoucherEnabled() {
        return true;
    }

    @Override
    final boolean isHeaderVisible() {
        return true;
    }

    @Override
    final ViewGroup createProductsContainer(LayoutInflater layoutInflater, ViewGroup layoutContainer) {

        // The container is built in code and kept in a field, because onDataUpdated adds its rows
        // to it later.
        container = new LinearLayout(layoutContainer.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        container.setLayoutParams(layoutParams);
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }

    @Override
    final void onDataUpdated() {
        List<RoamingBundle> bundlesToShow = roamingBundles.getBundles();
        // Clearing first stops rows from piling up when data arrives more than once; each bundle
        // then gets one freshly inflated row bound with the prepaid flag.
        container.removeAllViews();
        for (int i = 0; i < bundlesToShow.size(); i++) {
            final TnsProductInfoView productInfoView = (TnsProductInfoView) LayoutInflater.from(container.getContext()).inflate(2130968770, container, false);
            productInfoView.bindBundle(bundlesToShow.get(i), isPrepaid());
            container.addView(productInfoView);
        }
    }

    @Override
    final void onUpdateState() {
        showProgress();
        loadBundles();
    }

    @Override
    public final String getPageName() {
        return "roaming_kopen";
    }
}
