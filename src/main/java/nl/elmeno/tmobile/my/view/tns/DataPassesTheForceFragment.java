/*
 * Shows a data-bundle screen with a circle for the days left until the next bill, the bundle
 * status, and a button that buys the first product of the group found by findGapOrDataGroup.
 * onUpdateState loads the data-bundle status into postpaidStatus, then available products and
 * roaming bundles. onResume separately reads the next bill date into usageDays, which showContent
 * draws. The container and button exist only after createProductsContainer, so the methods that
 * touch them check for null.
 */
package nl.elmeno.tmobile.my.view.tns;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import nl.elmeno.android.legacy.util.ViewTools;
import nl.elmeno.tmobile.capi.model.entity.ProductGroup;
import nl.elmeno.tmobile.capi.util.Util;
import nl.elmeno.tmobile.my.activity.BaseActivity;
import nl.elmeno.tmobile.my.common.view.CirclePercentage;
import nl.elmeno.tmobile.my.ndp.NdpUtil;

public class DataPassesTheForceFragment extends BaseAvailableRoamingBundlesFragment {

    LinearLayout container;
    Button bundleButton;

    /**
     * Empty until onUpdateState finds a product group; the buy button ignores clicks while it is
     * empty.
     */
    String productCode = "";
    /**
     * Zero means no bill date has been read yet, and showContent draws nothing in that case.
     */
    int usageDays = 0;

    @Override
    protected final CharSequence getTitle() {
        return getString(2131296955);
    }

    @Override
    final boolean isVoucherEnabled() {
        return false;
    }

    @Override
    final boolean isHeaderVisible() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //add top margin to compensate for toolbar
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.contentLayout.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, BaseActivity.getToolbarPlusStatusHeight(getContext()), layoutParams.rightMargin, layoutParams.bottomMargin);

        binding.contentLayout.setLayoutParams(layoutParams);
    }

    @Override
    final ViewGroup createProductsContainer(LayoutInflater layoutInflater, ViewGroup layoutContainer) {
        container = (LinearLayout) layoutInflater.inflate(2130968745, layoutContainer, false);
        bundleButton = (Button) container.findViewById(2131821118);
        return container;
    }

    @Override
    final void onDataUpdated() {
        // Both are needed: the container exists only after createProductsContainer, and
        // postpaidStatus is set only by the status call in onUpdateState.
        if (container == null || postpaidStatus == null) {
            return;
        }

        CirclePercentage circle = (CirclePercentage)container.findViewById(2131820973);
        circle.setColor(getResources().getColor(2131689606));
        NdpUtil.bindDataBundleStatus(container,postpaidStatus);

        if (bundleButton != null && bundleButton.getVisibility() == View.VISIBLE) {
            // The listener reads productCode at click time, so a code found after binding is still
            // used.
            bundleButton.setOnClickListener(view -> {
                if (!productCode.isEmpty()) {
                    delegate2.buyProduct(productCode);
                }
            });
        }
        showContent();
    }

    @Override
    final void onUpdateState() {
        showProgress();

        // Each request is tied to the fragment lifecycle through bindToLifecycle. The products
        // request runs only when no bundle is flagged, while the roaming-bundle request always
        // follows the status; a failure of the status call or the roaming-bundle call falls back
        // to loadBundles.
        session.capi.getSubscription().getDataBundleStatus().toObservable().compose(bindToLifecycle())
                .subscribe(data -> {
                    postpaidStatus = data;

                    if (!postpaidStatus.anyBundleFlagged) {
                        session.capi.getSubscription().getAvailableProducts().toObservable().compose(bindToLifecycle())
                                .subscribe(products -> {
                                    ProductGroup group = products.findGapOrDataGroup(true);

                                    if (group != null) {
                                        // Only the first product in the group is kept as the one
                                        // to buy.
                                        productCode = group.products.get(0).code;
                                        // The response may arrive before the container exists, so
                                        // the view is only shown when it does.
                                        if (container != null) {
                                            container.findViewById(2131821117).setVisibility(View.VISIBLE);
                                        }

                                    } else {
                                        ViewTools.setVisibility(getView(), 2131821117, View.GONE);
                                    }
                                }, error ->{
                                    ViewTools.setVisibility(getView(), 2131821117, View.GONE);
                                });
                    }


                    session.capi.getSubscription().getAvailableRoamingBundles().toObservable().compose(bindToLifecycle())
                            .subscribe(this::onAvailableBundlesReceived, e -> loadBundles());
                }, error -> loadBundles());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (session != null) {
            session.capi.getSubscription().getBundleStatus().toObservable().compose(bindToLifecycle())
                    .subscribe(data -> {
                        if (data.nextBillDate!= null) {
                            // Days until the next bill date; the next line raises 0 or negative
                            // values to 1 so that showContent, which needs a positive count, still
                            // draws.
                            usageDays = Util.daysUntil(data.nextBillDate);
                            // if days is less than one just show one
                            usageDays = usageDays <= 0 ? 1 : usageDays;
                        }
                        showContent();
                    }, error -> {

                    });
        }
    }

    @Override
    public final String getPageName() {
        return "mb_aanvullen";
    }

    @Override
    protected final int getIconResId() {
        return 2130837764;
    }

    /**
     * Draws the days left as text and as a share of a 30-day period, only once usageDays is
     * positive and the container exists.
     */
    final void showContent() {
        if (usageDays > 0 && container != null) {
            ViewTools.setTextById(container, 2131820974, Integer.toString(usageDays));
            CirclePercentage circle = (CirclePercentage)container.findViewById(2131820973);
            // For example, 12 days gives 12 / 30 * 100 = 40 percent, and 45 days gives 150, which
            // the next line rounds and caps at 100.
            float percentage = (float)usageDays / 30.0f * 100.0f;
            percentage = Math.min(Math.round(percentage),100);

            circle.setPercentage((int)percentage);
            circle.setColor(getResources().getColor(2131689606));
        }
    }
}
