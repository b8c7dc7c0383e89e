/*
 * Shows the empty roaming bundles layout under its own title string and page name. The fragment
 * acts as its own click listener, and a click on a view with the button id opens the roaming
 * bundles through the activity delegate.
 */
package nl.elmeno.tmobile.my.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.databinding.FragmentEmptyRoamingBundlesBinding;

public class EmptyRoamingBundlesFragment extends BaseMainFragment<FragmentEmptyRoamingBundlesBinding> implements View.OnClickListener {
    @Override
    public final CharSequence getTitle() {
        return getString(R.string.empty_roaming_bundles_title);
    }

    @Override
    public final String getPageName() {
        return "overzicht";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_empty_roaming_bundles;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Only views whose id is the button id lead to the roaming bundles in onClick.
        binding.titleText.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.button) {
            delegate2.openRoamingBundles();
        }
    }
}
