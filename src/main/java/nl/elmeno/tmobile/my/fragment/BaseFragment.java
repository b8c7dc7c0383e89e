/*
 * Gives fragments a shared base that turns the inflated root view into a data-binding object,
 * picks up a FragmentDelegate from the host activity, and forwards UI, navigation and tracking
 * requests to it. onAttach sets the delegate, model, session and toast helper together, but only
 * when the activity implements FragmentDelegate. onDetach clears all four. For that reason every
 * forwarding method checks the delegate for null and otherwise does nothing. On each resume the
 * progress view is hidden. If the subclass names a page, a message is then shown and, unless
 * navigationHandled is set, a link is opened with the screen name.
 */
package nl.elmeno.tmobile.my.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Map;

import nl.elmeno.android.fragment.Fragment;
import nl.elmeno.android.util.ToastHelper;
import nl.elmeno.tmobile.my.model.Model;
import nl.elmeno.tmobile.my.model.Session;

public abstract class BaseFragment<D extends ViewDataBinding> extends Fragment {
  protected FragmentDelegate delegate = null;
  public Model model = null;
  public Session session = null;
  public ToastHelper toastHelper = null;
  /**
   * When true, onResume still shows the page message but skips delegate.openLink.
   */
  public boolean navigationHandled = false;
  private View rootView;

  /**
   * Stays null unless a subclass assigns it, and until then showProgress and hideProgress have no
   * effect.
   */
  protected View progressView;

  public D binding;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // The binding comes from the root view that super returns, so subclasses get both the view and
    // its binding from this one call.
    binding = DataBindingUtil.bind(rootView);
    return rootView;
  }

  @Override
  public View getView() {
    // Falls back to the root kept by onCreateView whenever super.getView() returns null.
    return super.getView() != null ? super.getView() : rootView;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Activities that do not implement FragmentDelegate leave all four fields null, which turns
    // the forwarding methods into no-ops.
    if (activity instanceof FragmentDelegate) {
      delegate = (FragmentDelegate)activity;
      model = delegate.getModel();
      // model is dereferenced directly, so the delegate's getModel must not return null here.
      session = model.session;
      toastHelper = delegate.getToastHelper();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();

    // Cleared so the fragment keeps no references to the detached activity or its model after
    // detach.
    delegate = null;
    model = null;
    session = null;
    toastHelper = null;
  }

  @Override
  public void onResume() {
    super.onResume();

    hideProgress();

    String msgPage = getPageName();
    if(msgPage != null) {
      showMessage(msgPage);

      if (!navigationHandled && delegate != null) {
        delegate.openLink(msgPage, getScreenName());
      }
    }
  }

  public final void showProgress() {
    if (progressView != null) {
      progressView.setVisibility(View.VISIBLE);
    }
  }

  public final void hideProgress() {
    if (progressView != null) {
      progressView.setVisibility(View.GONE);
    }
  }

  public final void showMessage(String message) {
    if (delegate != null) {
      delegate.showMessage(message);
    }
  }

  /**
   * Returning null makes onResume skip both the message and the openLink call.
   */
  public abstract String getPageName();

  /**
   * The null default is what openLink receives as the screen name unless a subclass overrides
   * this.
   */
  public String getScreenName() {
    return null;
  }

  public final void trackEvent(String eventName, Bundle bundle) {
    if (delegate != null) {
      delegate.trackEvent(eventName, bundle);
    }
  }

  public final void openPage(String name, String type, String target) {
    if (delegate != null) {
      delegate.openPage(name, type, target);
    }
  }

  public final void showSelectionList(String title, String cancelText, String request, ArrayList<Map<String, String>> items) {
    if (delegate != null) {
      delegate.showSelectionList(title, cancelText, request, items);
    }
  }

  public final void showCard(String highlightControl, String message, int ownderId, String request, int positionPercentage, int sizePercentage, boolean modal, boolean backButton) {
    if (delegate != null) {
      delegate.showCard(highlightControl, message, ownderId, request, positionPercentage, sizePercentage, modal, backButton);
    }
  }

  public final void showAlert(String title, String message) {
    if (delegate != null) {
      delegate.showAlert(title, message);
    }
  }

  public void hideKeyboard() {
    // getActivity() is used without a null check, so this must only be called while the fragment
    // is attached.
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
  }
}
