/*
 * Binds LoginWebviewFragment's loading progress bar and webview to views looked up by resource ID
 * in the source, after the base binder has bound its own fields.
 */
package nl.elmeno.tmobile.my.fragment.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import nl.elmeno.tmobile.my.fragment.BaseFragment$$ViewBinder;

public class LoginWebviewFragment$$ViewBinder<T extends LoginWebviewFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, 2131820730, "field 'loading'");
    target.loading = (ProgressBar) finder.castView(view, 2131820730, "field 'loading'");
    view = (View) finder.findRequiredView(source, 2131820729, "field 'webview'");
    target.webview = (WebView) finder.castView(view, 2131820729, "field 'webview'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields here is why the fragment's WebViewClient null-checks loading before using
    // it.
    target.loading = null;
    target.webview = null;
  }
}
