/*
 * Adds to MainCompatFragment a roaming delegate taken from the host activity when it implements
 * RoamingAwareFragmentDelegate, and cleared on detach. Subclasses must therefore null-check
 * roamingDelegate before using it.
 */
package nl.elmeno.tmobile.my.fragment;

import android.app.Activity;
import android.databinding.ViewDataBinding;

import nl.elmeno.tmobile.my.fragment.main.MainCompatFragment;

public abstract class RoamingAwareFragment<D extends ViewDataBinding> extends MainCompatFragment<D> {
  public RoamingAwareFragmentDelegate roamingDelegate;

  @Override
  public void onAttach(Activity activity) {
    // Runs first so the base fields are set before the roaming delegate is picked up.
    super.onAttach(activity);

    if (activity instanceof RoamingAwareFragmentDelegate) {
      roamingDelegate = (RoamingAwareFragmentDelegate)activity;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();

    roamingDelegate = null;
  }
}
