/*
 * Finishes a sign-in from the redirect URI given to the fragment, and builds a User for it from a
 * chain of nested API calls. onResume first checks the URI for an error parameter. If there is
 * none, it exchanges the URI for a token and uses a token-backed BootstrapSession to fetch the
 * account, subscription, subscriber and customer in turn. Each call starts only in the previous
 * call's success callback. continueLogin then creates and installs the real session, fetches
 * add-on data for active non-order users, and hands off to saveUser, which stores the user and
 * reports success to delegate3. Failures in the required steps go through showError, which reports
 * failure once its dialog is dismissed.
 */
package nl.elmeno.tmobile.my.fragment.login;

import android.net.Uri;
import android.os.Bundle;

import nl.elmeno.android.legacy.db.BaseRepository;
import nl.elmeno.android.legacy.ui.Dialogs;
import nl.elmeno.tmobile.capi.model.resource.Account;
import nl.elmeno.tmobile.capi.model.resource.Customer;
import nl.elmeno.tmobile.capi.net.Capi;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.model.BootstrapSession;
import nl.elmeno.tmobile.my.model.Session;
import nl.elmeno.tmobile.my.model.User;
import nl.elmeno.tmobile.my.repository.UserRepository;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Authenticator fragment, completes the login from the redirect URI returned by the authenticator.
 */

public class AuthenticatorFragment extends BaseLoginFragment {
    /**
     * Filled in step by step across the nested callbacks and reset on every resume; continueLogin
     * and saveUser dereference it, so they may only run after the account callback has assigned
     * it.
     */
    User user = null;
    /**
     * Token-backed session used only for the lookups that run before the real session exists.
     */
    BootstrapSession bootstrapSession = null;
    /**
     * Real session, created in continueLogin from the finished user and used for the add-on calls.
     */
    Session session2 = null;

    // redirect URI returned by the authenticator; if null, an error is shown
    public String redirectUri = null;

    // keep signed in option, copied to the user
    public boolean keepSignedIn = false;
    /**
     * Set only for ORDER accounts; continueLogin then skips the add-on lookups even when the user
     * is active.
     */
    boolean orderFlow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationHandled = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();
        // Clears any session and user from an earlier attempt, so every resume restarts the whole
        // token exchange from the start.
        model.setSession((Session) null);
        user = null;

        // A null redirect URI skips all checks and falls through to the generic OAuth error at the
        // end.
        if (redirectUri != null) {
            Uri uri = Uri.parse(redirectUri);

            // check for error
            String error = uri.getQueryParameter("error");
            // error_reason is only consulted when the error parameter is present.
            String errorReason = uri.getQueryParameter("error_reason");

            // With no error parameter, the full URI string, not a single query value, is passed to
            // requestToken as the code argument.
            if (error == null) {
                String code = uri.toString();

                Capi.createAuthenticator(getActivity())
                        .requestToken(model.apiClient.getClientId(), model.apiClient.getString(R.string.environment_redirect_uri), code)
                        .a(bindToLifecycle())
                        .b(Schedulers.c())
                        .a(AndroidSchedulers.mainThread())
                        .a(token -> {
                                    // successfully got the token, try to log into the API
                                    bootstrapSession = new BootstrapSession(getActivity(), token, model.apiClient);
                                    // The token becomes a bootstrap session, and the account is
                                    // fetched first because its type and username decide the rest
                                    // of the flow.
                                    bootstrapSession.capi.getApi().getAccount().observe()
                                            .a(bindToLifecycle())
                                            // get account information
                                            .a(account -> {
                                                        // A missing or empty username stops the flow with an
                                                        // error dialog, and no user is created.
                                                        if (account.username == null || account.username.length() <= 0) {
                                                            showError(getString(R.string.login_error_message_get_user));
                                                            return;
                                                        }

                                                        user = new User(account.username, token);
                                                        // The keep-signed-in choice is stored in the user's
                                                        // hasPostpaid field.
                                                        user.hasPostpaid = keepSignedIn;

                                                        // ORDER accounts skip the subscription, subscriber
                                                        // and customer lookups and go straight to
                                                        // continueLogin with orderFlow set.
                                                        if (account.accountType == Account.AccountType.ORDER) {
                                                            orderFlow = true;
                                                            continueLogin();
                                                        } else {
                                                            bootstrapSession.capi.getApi().getSubscription().observe().a(bindToLifecycle())
                                                                    .a(subscription -> {
                                                                                user.phone = subscription.msisdn;
                                                                                // Initial active value: true only when a postpaid
                                                                                // subscription is linked and available. A customer
                                                                                // contract type can override it later.
                                                                                user.active = subscription.postpaidSubscription != null && subscription.postpaidSubscription.isAvailable();
                                                                                // The subscriber is fetched only when its resource
                                                                                // is linked and available; otherwise login continues
                                                                                // with just the phone and active flag set.
                                                                                if (subscription.subscriber != null && subscription.subscriber.isAvailable()) {
                                                                                    bootstrapSession.capi.getApi().getSubscriber().observe().a(bindToLifecycle())
                                                                                            .a(subscriber -> {
                                                                                                        if (subscriber.name != null) {
                                                                                                            user.firstName = subscriber.name.getFirstName();
                                                                                                        }
                                                                                                        user.email = subscriber.email;
                                                                                                        user.gender = subscriber.getGender();

                                                                                                        // The customer lookup is optional: without an
                                                                                                        // available customer resource, or when the call
                                                                                                        // fails, login still continues with the values
                                                                                                        // gathered so far.
                                                                                                        if (account.customerResource != null && account.customerResource.isAvailable()) {
                                                                                                            // retrieve customer and contract type
                                                                                                            bootstrapSession.capi.getApi().getCustomer().observe().a(bindToLifecycle())
                                                                                                                    .a(customer -> {
                                                                                                                                if (customer.customerType != null) {
                                                                                                                                    user.hasPrepaid = (customer.customerType == Customer.CustomerType.BUSINESS);
                                                                                                                                }
                                                                                                                                // A non-null contract type overrides the
                                                                                                                                // subscription-based active flag: POSTPAID gives
                                                                                                                                // true, and any other type gives false. A null
                                                                                                                                // contract type keeps the earlier value.
                                                                                                                                if (customer.contractType != null) {
                                                                                                                                    user.active = (customer.contractType == Customer.ContractType.POSTPAID);
                                                                                                                                }
                                                                                                                                continueLogin();
                                                                                                                            },
                                                                                                                            throwable -> continueLogin() // error has no special consequences
                                                                                                                    );
                                                                                                        } else {
                                                                                                            continueLogin();
                                                                                                        }
                                                                                                    },
                                                                                                    // error get subscriber
                                                                                                    throwable -> showError(getString(R.string.login_error_message_get_user))
                                                                                            );
                                                                                } else {
                                                                                    continueLogin();
                                                                                }
                                                                            },
                                                                            // error get subscription
                                                                            throwable -> showError(getString(R.string.login_error_message_get_user)));
                                                        }
                                                    },
                                                    // error get account
                                                    throwable -> showError(getString(R.string.login_error_message_get_user)));

                                },
                                throwable -> {
                                    // error get token
                                    showError(getString(R.string.login_error_message_message_get_token));
                                });
                // Returns once the asynchronous chain has started, so the generic error below is
                // not shown on top of it.
                return;
            } else if (errorReason != null && errorReason.equalsIgnoreCase("user_denied")) {
                // The reason is compared case-insensitively. An error with a missing or
                // unrecognised reason falls through to the generic OAuth message.
                showError(getString(R.string.login_error_message_user_denied));
                return;
            } else if (errorReason != null && errorReason.equalsIgnoreCase("server_denied")) {
                showError(getString(R.string.login_error_message_server_denied));
                return;
            }
        }
        // other error
        showError(getString(R.string.login_error_message_oauth));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Requires a non-null user. Creates a session for the user and installs it in the model before
     * any add-on call, because those calls go through session2. Active non-order users fetch
     * add-ons, then the postpaid data bundle status. If the add-ons call fails, login is aborted.
     * If the status call fails, login continues after the user confirms a dialog. All other users
     * are saved at once.
     */
    final void continueLogin() {
        session2 = model.createSession(user);
        model.setSession(session2);

        if (user.active && !orderFlow) {
            // get add-on list
            session2.capi.getApi().getAddOns().observe().a(bindToLifecycle())
                    .a(addOns -> {
                                // get postpaid data bundle status
                                session2.capi.getApi().getPostpaidDataBundleStatus().observe().a(bindToLifecycle())
                                        .a(
                                                status -> {
                                                    // The verified flag is copied from the bundle status
                                                    // field hasNewTypeAddOns.
                                                    user.isVerified = status.hasNewTypeAddOns;
                                                    saveUser();
                                                },
                                                throwable -> {
                                                    String msg = getString(R.string.login_error_message_retrieve_add_on_detail);
                                                    // A failed status lookup is not fatal: the dialog's
                                                    // OK button still saves the user and completes the
                                                    // login.
                                                    Dialogs.showAlertDialogWithButton(getActivity(), R.string.general_error, msg, R.string.alert_dialog_ok,
                                                            (alertDialog, i) -> saveUser()
                                                    ).show();
                                                });
                            },
                            throwable -> showError(getString(R.string.login_error_message_get_user))
                    );
        } else {
            saveUser();
        }
    }

    /**
     * Inserts the user, then copies the row id that persist returns onto the user before reporting
     * completion. delegate3 is null when the host activity does not implement
     * LoginFragmentDelegate, or after detach.
     */
    final void saveUser() {
        UserRepository repository = new UserRepository(getActivity());
        // The long id returned by persist is narrowed to int.
        int id = (int) repository.persist(user, BaseRepository.PersistMode.INSERT);
        user.id = id;

        delegate3.onLoginCompleted();
    }

    /**
     * Every failure path ends here. Failure is reported to delegate3 only when the user presses
     * OK, not when the dialog is shown.
     */
    final void showError(String message) {
        Dialogs.showAlertDialogWithButton(getActivity(), R.string.login, message, R.string.alert_dialog_ok, (dialog, which) -> delegate3.onLoginFailed()).show();
    }

    @Override
    public final String getPageName() {
        return "inloggen_registratie";
    }
}
