/*
 * An introduction screen shown before adding an account. Creating the view clears the current
 * session and checks once whether network authentication is stored. Its button then opens login,
 * passing whether a full login is needed.
 */
package nl.elmeno.tmobile.my.fragment.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.repository.UserRepository;

public class AddAccountFragment extends BaseLoginFragment
{
    View button;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null)
        {
            navigationHandled = true;

            model.setSession(null);

            // This is checked once when the view is created and captured by the listener. A change
            // in the repository afterwards is seen only when the view is recreated.
            final boolean needsLogin = !new UserRepository(getActivity()).hasNetworkAuth();

            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View view)
                {
                    loginDelegate.openLogin(needsLogin);
                }
            });
        }

        return view;
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_add_account;
    }

    @Override
    public final String getPageName()
    {
        return "inloggen_introductie";
    }
}
