/*
 * A Butter Knife binder that runs the base binder first, then looks up three required views by id
 * and casts them into the fragment's fields. unbind runs the base unbind and then clears those
 * fields.
 */
package nl.elmeno.tmobile.my.fragment.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class AccountListFragment$$ViewBinder<T extends nl.elmeno.tmobile.my.fragment.login.AccountListFragment> extends nl.elmeno.tmobile.my.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the view is absent, and castView throws when its type does not
    // match the field.
    view = finder.findRequiredView(source, 2131820726, "field 'versionText'");
    target.versionText = (TextView) finder.castView(view, 2131820726, "field 'versionText'");
    view = finder.findRequiredView(source, 2131820725, "field 'addButton'");
    target.addButton = (Button) finder.castView(view, 2131820725, "field 'addButton'");
    view = finder.findRequiredView(source, 2131820724, "field 'container'");
    target.container = (ViewGroup) finder.castView(view, 2131820724, "field 'container'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The fields are nulled so the fragment holds no views after unbinding.
    target.versionText = null;
    target.addButton = null;
    target.container = null;
  }
}
