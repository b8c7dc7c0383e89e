/*
 * A screen listing saved users for choosing an account. Creating the view clears the model's
 * session, sets the version line and wires the add button to open the add-account flow. Each
 * resume rebuilds one row per stored user from UserRepository. Tapping a row makes that user's
 * session current, then opens pin login when the user has a marketing choice and password login
 * otherwise.
 */
package nl.elmeno.tmobile.my.fragment.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nl.elmeno.android.legacy.util.ViewTools;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.model.Avatar;
import nl.elmeno.tmobile.my.model.User;
import nl.elmeno.tmobile.my.repository.UserRepository;

public class AccountListFragment extends BaseLoginFragment
{
    /**
     * The three view fields are filled by the matching binder and are null until it runs.
     */
    protected TextView versionText;

    protected Button addButton;

    protected ViewGroup container;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null)
        {
            navigationHandled = true;

            versionText.setText(getString(R.string.splash_version_info,
                    "4.1.1", 2817, "0432a64f3eb6"));

            // The session is cleared so no account stays selected while the list is shown.
            model.setSession(null);

            addButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View view)
                {
                    loginDelegate.openAddAccount();
                }
            });
        }

        return view;
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_account_list;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Rows are rebuilt on every resume, so old rows are removed first to avoid duplicates and
        // to reflect users added or removed since.
        container.removeAllViews();

        final UserRepository userRepository = new UserRepository(getActivity());

        final List<User> users = userRepository.findAll();

        users.size();

        for (final User user : users)
        {
            final ViewGroup userView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.row_account, null);

            // The first name is used when it is present and non-empty; otherwise the display name
            // is used.
            if ((user.firstName != null) && (user.firstName.length() > 0))
            {
                ViewTools.setTextById(userView, R.id.accountName, user.firstName);
            }
            else
            {
                ViewTools.setTextById(userView, R.id.accountName, user.getDisplayName());
            }

            final int dim = getResources().getDimensionPixelSize(R.dimen.large_account_avatar_size);
            Avatar.showUserAvatar(user, (ImageView) userView.findViewById(R.id.accountAvatar), dim, dim);

            // Initials are shown only for users without a photo.
            if (user.photo == null)
            {
                ViewTools.setTextById(userView, R.id.accountInitials, user.getInitials());
            }

            userView.setTag(user);

            userView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    // The session must be set before navigating so the opened login screen works
                    // on the chosen user.
                    model.setSession(model.getSessionFor(user));

                    if (user.hasMarketingChoice())
                    {
                        loginDelegate.openPinLogin();
                    }
                    else
                    {
                        loginDelegate.openPasswordLogin();
                    }
                }
            });

            container.addView(userView);
            // The container is made visible only once a row has been added. With no users, its
            // visibility stays as the layout defines it.
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final String getPageName()
    {
        return "account_keuze";
    }

    @Override
    public final String getScreenName()
    {
        return "App version";
    }
}
