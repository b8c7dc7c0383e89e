/*
 * Draws bundle status blocks in a two-column GridLayout and can fill a block list from the roaming
 * bundles of the subscription. refreshBlocks rebuilds the grid from the primary, secondary and
 * tertiary lists that subclasses return. For each block it picks a circular or text item, colours
 * it by usage, and sizes and places it by its group. loadBundles fetches the subscription and then
 * its roaming bundles, turns each bundle into a circular block in the public blocks list when
 * shouldShowRoamingBundles allows it, reports the bundle with the least remaining, and redraws.
 * gridHelper is created in onAttach, so drawing needs the fragment to be attached first.
 */
package nl.elmeno.tmobile.my.fragment.main;

import android.app.Activity;
import android.databinding.ViewDataBinding;
import android.text.Html;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.RoamingBundle;
import nl.elmeno.tmobile.capi.model.resource.RoamingBundles;
import nl.elmeno.tmobile.capi.model.resource.Subscription;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.databinding.ItemStatusCircularBinding;
import nl.elmeno.tmobile.my.databinding.ItemStatusTextBinding;
import nl.elmeno.tmobile.my.fragment.RoamingAwareFragment;
import nl.elmeno.tmobile.my.fragment.main.status.GridLayoutHelper;
import nl.elmeno.tmobile.my.model.oldcapi.parent.Bundle;
import nl.elmeno.tmobile.my.viewmodel.status.StatusBlock;

/**
 * Base fragment that shows bundle usage as status blocks in a grid.
 */
public abstract class BaseBundleStatusFragment<D extends ViewDataBinding> extends RoamingAwareFragment<D> {

    /**
     * loadBundles fills this with one circular block per shown roaming bundle and clears it on
     * every response, errors included. refreshBlocks only draws what the three list getters
     * return.
     */
    public final List<StatusBlock> blocks = new ArrayList<>();

    /**
     * Holds the cell sizes and group counts that refreshBlocks reads. Because it is set only in
     * onAttach, refreshBlocks must not run before attach.
     */
    public GridLayoutHelper gridHelper;

    /**
     * Each getter is called twice per refresh, once for the blocks and once for the count, so the
     * layout relies on both calls giving lists of the same size.
     */
    public abstract List<StatusBlock> getPrimaryBlocks();

    public abstract List<StatusBlock> getSecondaryBlocks();

    public abstract List<StatusBlock> getTertiaryBlocks();

    /**
     * Stays null until the view is bound, and refreshBlocks does nothing while it is null.
     */
    public GridLayout gridLayout;

    @SuppressWarnings("WeakerAccess") // Used to set up the onclick listener for the blocks
    public abstract View.OnClickListener getClickListener();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        gridHelper = new GridLayoutHelper(activity);
    }

    public void refreshBlocks() {

        // Nothing is drawn until model, session and the bound grid all exist; gridHelper is not
        // checked and must already exist.
        if ((model != null && session != null) && gridLayout != null) {
            // Remove the old blocks
            gridLayout.removeAllViews();

            // Set initial conditions
            gridHelper.setPosition(0, 0, 0);

            // The lists are merged in group order, so an index below the primary count is a
            // primary block, the next range secondary, and the rest tertiary.
            final List<StatusBlock> statusBlocks = new ArrayList<>();

            statusBlocks.addAll(getPrimaryBlocks());
            statusBlocks.addAll(getSecondaryBlocks());
            statusBlocks.addAll(getTertiaryBlocks());

            // The placement below treats gridHelper.position as the number of large blocks and
            // position + secondaryCount as the end of the half-width small blocks.
            gridHelper.setPosition(getPrimaryBlocks().size(), getSecondaryBlocks().size(), getTertiaryBlocks().size());

            if (statusBlocks.size() > 0) {

                for (int i = 0; i < statusBlocks.size(); i++) {

                    final StatusBlock block = statusBlocks.get(i);

                    ViewDataBinding binding = null;

                    ItemStatusTextBinding textBinding = ItemStatusTextBinding.inflate(getActivity().getLayoutInflater());

                    if (block.circular) {

                        ItemStatusCircularBinding circularBinding = ItemStatusCircularBinding.inflate(getActivity().getLayoutInflater());

                        circularBinding.setStatusBlock(block);
                        circularBinding.progressRing.setIsAvailable(block.enabled);

                        circularBinding.setExpanded(isHighlighted());
                        circularBinding.setDimmed(isClickable());

                        // The cast truncates, so a usage of 20.9 becomes 20 and falls in the red
                        // band.
                        final int percent = (int) block.getUsagePercent();

                        if (block.isSelected()) {
                            circularBinding.descriptionText.setText(block.getUnitType() == Bundle.UnitType.EUROCENT
                                    ? R.string.bundles_roaming_credit
                                    : R.string.description_left);
                        } else {
                            circularBinding.descriptionText.setText(block.getUnitType() == Bundle.UnitType.EUROCENT
                                    ? R.string.bundles_roaming_credit
                                    : R.string.description_left);
                        }

                        circularBinding.progressRing.setAnimatePercentage(percent);

                        // Only EUROCENT blocks get the reverse ring setting, matching the roaming
                        // credit description chosen above.
                        circularBinding.progressRing.setIsReverse(block.getUnitType() == Bundle.UnitType.EUROCENT);

                        // Colour bands: above 50 keeps the layout colours, 21 to 50 turns text and
                        // ring yellow, and 20 or below, including negative values, turns them red.
                        // For example 35 gives yellow and 20 gives red.
                        if (percent > 20 && percent <= 50) {
                            circularBinding.unitText.setTextColor(getResources().getColor(R.color.blockYellow));
                            circularBinding.progressRing.setColor(getResources().getColor(R.color.blockYellow));
                        } else if (percent <= 20) {
                            circularBinding.unitText.setTextColor(getResources().getColor(R.color.blockRed));
                            circularBinding.progressRing.setColor(getResources().getColor(R.color.blockRed));
                        }

                        // A disabled block always gets gray unit text, overriding the band colour,
                        // while its ring keeps the band colour.
                        if (!block.enabled) {
                            circularBinding.unitText.setTextColor(getResources().getColor(R.color.blockGray));
                        }

                        // The footer is HTML made of the footer string, the formatted total in
                        // bold with a fixed colour, and the unit label. A total of zero or less
                        // clears it.
                        if (block.getTotal() > 0) {
                            // Set the footer to text
                            circularBinding.footerText.setText(Html.fromHtml(getString(R.string.statusscreen_bundle_big_footer) + " <font color='#464d52'><b>" + block.formatAmount(block.getTotal()) + "</b></font> " + block.getUnitLabel()), TextView.BufferType.SPANNABLE);
                        } else {
                            circularBinding.footerText.setText(null);
                        }

                        binding = circularBinding;

                    } else {

                        textBinding.setStatusBlock(block);

                        textBinding.setExpanded(isHighlighted());
                        textBinding.setDimmed(isClickable());

                    }

                    // The hook runs after the binding is filled and before the view gets its
                    // listener and is added to the grid.
                    onBlockBound(block);

                    // The circular binding's view is used when one was made, otherwise the text
                    // binding's.
                    final View view = binding != null ? binding.b : textBinding.b;

                    // Attach the listener depending on the current state
                    if (isClickable()) {
                        // A listener is attached only when the user is clickable and the block
                        // shows its icon; roaming blocks set showIcon false, so they never get
                        // one. The tag carries the bundle unit type when there is one.
                        if (block.showIcon) {
                            // Store the bundle unit type with the item
                            if (block.getBundleUnitType() != null)
                                view.setTag(block.getBundleUnitType());

                            view.setOnClickListener(getClickListener());
                        }
                    }

                    // Note: Add to the correct layout indices!
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    // Large blocks fill two columns and span two rows each. For example, i=0 goes
                    // to column 0 at row 0, i=1 to column 1 at row 0, and i=2 to column 0 at row
                    // 2.
                    if (i < gridHelper.position) {
                        params.height = gridHelper.largeHeight;
                        params.width = gridHelper.halfWidth;
                        params.columnSpec = GridLayout.spec(i % 2, GridLayout.CENTER);
                        params.rowSpec = GridLayout.spec(i / 2 * 2, 2);
                    } else if (i < gridHelper.position + gridHelper.secondaryCount) {
                        params.height = gridHelper.smallHeight;
                        params.width = gridHelper.halfWidth;
                        // After an odd number of large blocks the first two small blocks go to the right column
                        params.columnSpec = GridLayout.spec(gridHelper.position % 2 != 0
                                && (i == gridHelper.position || i == gridHelper.position + 1) ? 1 : i % 2, GridLayout.CENTER);
                    } else {
                        // Tertiary blocks span both columns at full width.
                        params.height = gridHelper.smallHeight;
                        params.width = gridHelper.fullWidth;
                        params.columnSpec = GridLayout.spec(0, 2);
                    }
                    gridLayout.addView(view, params);
                }
            }
        }
    }

    /**
     * Hook for subclasses, called once for each block drawn.
     */
    public void onBlockBound(StatusBlock bundle) { /* nop */ }

    /**
     * Called with the roaming bundle that has the least remaining amount.
     */
    public void onBundleLoaded(Subscription subscription, RoamingBundle bundle) { /* nop */ }

    /**
     * Requires a non-null session. The roaming bundles are requested only when the subscription
     * reports them as available, and a subscription error is ignored, leaving the blocks and grid
     * unchanged.
     */
    public final void loadBundles() {
        session.capiClient.getService().getSubscription()
                .b()
                .a(bindToLifecycle())
                .a(subscription -> {
                    if (subscription.roamingBundles != null && subscription.roamingBundles.isAvailable()) {
                        session.capiClient.getService().getRoamingBundles()
                                .b()
                                .a(bindToLifecycle())
                                .a(bundleList -> {
                                    // Clearing first keeps repeated loads from duplicating blocks.
                                    blocks.clear();
                                    RoamingBundle best = null;

                                    if (bundleList.bundles != null && bundleList.bundles.size() > 0) {
                                        for (int i = 0; i < bundleList.bundles.size(); i++) {
                                            RoamingBundle bundle = bundleList.bundles.get(i);

                                            if (bundle != null) {

                                                // The least-remaining search below runs whether or
                                                // not blocks are shown.
                                                if (shouldShowRoamingBundles()) {
                                                    StatusBlock block = StatusBlock.empty();

                                                    final RoamingBundles.RoamingLocation location = bundleList.location;

                                                    String bundleName;
                                                    if (bundle.name != null && !bundle.name.isEmpty()) {
                                                        bundleName = bundle.name;

                                                        // A non-empty RoamingBundle.emptyValue() is appended
                                                        // to the bundle's own name; a missing or empty name
                                                        // falls back to the generic label.
                                                        if (!RoamingBundle.emptyValue().isEmpty()) {
                                                            bundleName = bundleName + " " + RoamingBundle.emptyValue();
                                                        }
                                                    } else {
                                                        bundleName = getString(R.string.roaming_bundle_generic);
                                                    }

                                                    String zoneInfo = RoamingBundle.buildZoneText(bundleName, getString(R.string.data_bundle_zone_all), bundle.zones, isPrepaid());

                                                    block.setBundleName(bundleName + " " + zoneInfo);

                                                    block.circular = true;

                                                    block.select();

                                                    if (bundle.expirationDate != null)
                                                        block.setEndTime(bundle.expirationDate.getTime());

                                                    // Bundles used as money become EUROCENT blocks,
                                                    // which selects the credit label, the reverse ring
                                                    // and the money title; all others become KB data
                                                    // blocks.
                                                    Bundle.UnitType unitType = bundle.isUsedAsMoney() ? Bundle.UnitType.EUROCENT : Bundle.UnitType.KB;

                                                    block.setUnitType(unitType);
                                                    // Prepaid users get the plain remaining label as the
                                                    // title, while others get a money or data title
                                                    // filled with the bundle's zone list.
                                                    block.title = isPrepaid() ? getString(R.string.description_left) : getString(bundle.isUsedAsMoney() ? R.string.bundles_roaming_title : R.string.bundles_roaming_title_data, RoamingBundle.formatZoneList(getString(R.string.data_bundle_zone_all), bundle.zones));

                                                    // The amount and the remaining value both come from
                                                    // the bundle's remaining value, and the total comes
                                                    // from its limit.
                                                    block.setAmount(bundle.remaining.value);
                                                    block.setTotal(bundle.limit.value);
                                                    block.setRemaining(bundle.remaining.value);

                                                    // Data bundles are shown in MB
                                                    if (!bundle.isUsedAsMoney()) {
                                                        block.setShortText("MB");
                                                        block.setDescription("MB");
                                                        block.setTimeText("MB");
                                                    }

                                                    block.showIcon = false;
                                                    // A bundle that does not cover the reported location
                                                    // is drawn disabled, with gray unit text and its
                                                    // ring marked unavailable.
                                                    block.enabled = bundle.coversLocation(location);

                                                    if (bundle.expirationDate != null)
                                                        block.setEndTime(bundle.expirationDate.getTime());

                                                    blocks.add(block);
                                                }

                                                // Keep the bundle with the least remaining
                                                if (best == null || best.remaining.value > bundle.remaining.value) {
                                                    best = bundle;
                                                }
                                            }
                                        }

                                        // This is reached only for a non-empty list, and best is
                                        // null only when every entry was null.
                                        onBundleLoaded(subscription, best);
                                    }

                                    // Redraw to show the new information
                                    refreshBlocks();
                                }, o -> {
                                    // On a failed bundle request the list is emptied and the grid
                                    // redrawn.
                                    blocks.clear();
                                    // Redraw to show the new information
                                    refreshBlocks();
                                });
                    }
                }, o -> { /* nop */ });
    }

    /**
     * Whether roaming bundles are added as status blocks.
     */
    protected boolean shouldShowRoamingBundles() {
        // By default no roaming blocks are added, but loadBundles still reports the bundle with
        // the least remaining.
        return false;
    }
}
