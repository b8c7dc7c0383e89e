/*
 * Shared base for the login fragments. It keeps the host activity as a LoginFragmentDelegate while
 * attached and links an optional back button to the activity's back handling.
 */
package nl.elmeno.tmobile.my.fragment.login;

import android.app.Activity;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.fragment.BaseFragment;

/** Base class for Login related fragments. */

public abstract class BaseLoginFragment<D extends ViewDataBinding> extends BaseFragment<D> {
	/**
	 * Non-null only while the fragment is attached to an activity that implements
	 * LoginFragmentDelegate.
	 */
	protected LoginFragmentDelegate delegate3 = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof LoginFragmentDelegate)
			delegate3 = (LoginFragmentDelegate)activity;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rv = super.onCreateView(inflater, container, savedInstanceState);

        // The back button is optional in the layout; layouts without it simply get no listener.
        ImageButton b = (ImageButton)rv.findViewById(R.id.back_button);
        if (b != null)
            b.setOnClickListener(v -> getActivity().onBackPressed());

        return rv;
    }

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the activity reference so no callback reaches an activity the fragment has left.
		delegate3 = null;
	}
}
