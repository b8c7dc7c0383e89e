/*
 * Roaming bundle status screen built on the shared bundle status fragment. Only the primary block
 * list is used, filled from the inherited blocks, while the secondary and tertiary lists are
 * always empty and no click listener is supplied. Each resume reloads bundles, wires the "show
 * available bundles" button to the delegate and shows the delegate's warning if it has one. After
 * each block refresh, a text line tells the user when the grid ended up empty.
 */
package nl.elmeno.tmobile.my.fragment.main;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.databinding.FragmentRoamingBundleStatusBinding;
import nl.elmeno.tmobile.my.service.elrifen.HomeWarning;
import nl.elmeno.tmobile.my.viewmodel.status.StatusBlock;

public class RoamingBundleStatusFragment extends BaseBundleStatusFragment<FragmentRoamingBundleStatusBinding> {

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_roaming_bundle_status;
    }

    @Override
    public final String getPageName() {
        return "roaming_bundles";
    }

    @Override
    protected final View.OnClickListener getClickListener() {
        return null;
    }

    /**
     * Returns the base class's shared block list as is, so whatever loadBundles puts there becomes
     * the primary grid.
     */
    @Override
    protected final List<StatusBlock> getPrimaryBlocks() {
        return blocks;
    }

    @Override
    protected final List<StatusBlock> getSecondaryBlocks() {
        return Collections.emptyList();
    }

    @Override
    protected final List<StatusBlock> getTertiaryBlocks() {
        return Collections.emptyList();
    }

    /**
     * Deliberately empty: roaming blocks need no extra per-block setup after binding.
     */
    @Override
    protected final void onBlockBound(StatusBlock block) {

    }

    @Override
    protected final boolean shouldShowRoamingBundles() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bundles are reloaded on every resume, so returning to the screen refreshes the grid.
        loadBundles();

        binding.showAvailableBundles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The argument 1 is passed to the delegate unchanged; the same value selects the
                // label on the next statement, so action and text stay paired.
                delegate.handleBundlesAction(1);
            }
        });

        binding.showAvailableBundles.setText(delegate.getBundlesActionText(1));
        // Only the left drawable is set; top, right and bottom are explicitly cleared.
        binding.showAvailableBundles.setCompoundDrawablesWithIntrinsicBounds(delegate.getBundlesActionIcon(), null, null, null);

        // The warning container is only ever made visible here, never hidden, so any other
        // visibility comes from elsewhere.
        if (delegate.hasWarning()) {
            binding.warning.container.setVisibility(View.VISIBLE);
            binding.warning.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_warning));
            binding.warning.setWarning(new HomeWarning() {
                @Override
                public String getContent(Context context) {
                    // The text is fetched from the delegate each time the warning renders rather
                    // than captured once.
                    return delegate.getWarningText();
                }

                @Override
                public String getImage() {
                    return null;
                }

                @Override
                public void onClick(View clickedView, HomeWarning warning, MainFragmentDelegate callback) {
                    // no click action
                }
            });
        }
    }

    @Override
    protected final void refreshBlocks() {
        super.refreshBlocks();

        // Runs after the base refresh so the child count reflects the freshly built grid: zero
        // children shows the no-bundles message, any other count clears the text.
        if (gridLayout.getChildCount() == 0) {
            text.setText(R.string.tns_no_bundles);
        } else {
            text.setText("");
        }
    }

    /**
     * Assigned by the view binder on bind and set back to null on unbind.
     */
    Button showAvailableBundles;

    TextView text;
}
