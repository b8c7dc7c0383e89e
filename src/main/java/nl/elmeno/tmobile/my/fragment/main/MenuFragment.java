/*
 * Shows a menu list under a header with the current user's avatar, name and phone number, and
 * switches between two menus. One is the account menu (switch user, profile, PIN, logout, add or
 * delete a user); the other is the main menu built by buildMenu. Each header tap swaps between
 * them, using sectionsDirty to remember which one is showing. refresh starts account, customer and
 * subscription fetches whose callbacks set the feature flags that buildMenu reads to decide which
 * items and sections appear. Item clicks go through onMenuItemClick, which records the selection,
 * informs the delegate and rebuilds. Ten quick taps on the name open a dialog that turns a debug
 * section on or off, and that choice is kept in shared preferences.
 */
package nl.elmeno.tmobile.my.fragment.main;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.Product;
import nl.elmeno.tmobile.capi.model.resource.Account;
import nl.elmeno.tmobile.capi.model.resource.Customer;
import nl.elmeno.tmobile.capi.net.CapiResources;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.fragment.BaseFragment;
import nl.elmeno.tmobile.my.model.Avatar;
import nl.elmeno.tmobile.my.model.User;
import nl.elmeno.tmobile.my.model.menu.AnonymousMenuItem;
import nl.elmeno.tmobile.my.model.menu.Menu;
import nl.elmeno.tmobile.my.model.menu.MenuAdapter;
import nl.elmeno.tmobile.my.model.menu.MenuItem;
import nl.elmeno.tmobile.my.model.menu.MenuSection;
import nl.elmeno.tmobile.my.repository.UserRepository;

public class MenuFragment
        extends BaseFragment {

    @Override
    public final String getPageName() {
        return null;
    }

    @Override
    protected final int getLayoutId() {
        // The layout must contain the list view that the view binder assigns to listView.
        return R.layout.fragment_menu;
    }

    /**
     * Package-private so the view binder can assign it; it is nulled on unbind.
     */
    ListView listView;

    /**
     * Inflated in onCreateView and added as the list header; refresh looks up the avatar, name and
     * phone views inside it, so refresh needs it to be set.
     */
    private View headerView = null;
    /**
     * Rotated by 180 degrees on each accepted header tap, so its angle follows which of the two
     * menus is showing.
     */
    View arrowView = null;

    /**
     * The sections the current adapter shows; toggleSection and onMenuItemClick iterate over this
     * list.
     */
    List<MenuSection> sections = null;

    /**
     * Loaded once in onCreateView; users added or removed later are not seen until the view is
     * created again.
     */
    List<User> users = null;

    MenuAdapter adapter = null;
    public MenuDelegate delegate = null;

    int userCount = 0;

    /**
     * True while the main menu is showing (buildMenu sets it). A header tap with true builds the
     * account menu and clears it; a tap with false calls buildMenu, so taps alternate between the
     * two menus.
     */
    boolean sectionsDirty = true;

    /**
     * Feature flags written by refresh's fetch callbacks and read by buildMenu; they keep their
     * last value when a fetch fails.
     */
    boolean isOrderAccount = false;
    boolean hasCustomerBundle = false;
    boolean hasSubscriptionFeature = false;
    boolean hasPostpaidFeature = false;

    /**
     * Set true for a prepaid contract or when the postpaid product list holds a DRPAS code, and
     * set back to false when that product list is fetched without one.
     */
    boolean hasDrpasProducts = false;
    /**
     * Loaded from shared preferences on every resume and changed by setDebugMode; buildMenu adds
     * the debug section only while it is true.
     */
    private boolean debugEnabled = false;
    /**
     * A value of -1 means no point balance is known: the loyalty caption is left out, and for
     * users with hasPrepaid the whole loyalty section is left out.
     */
    int loyaltyPoints = -1;

    /**
     * The item last clicked, except delete. Menu rebuilds create new item objects, so selection is
     * restored by matching on title, not by identity.
     */
    MenuItem selectedItem;
    /**
     * True while the arrow rotates; header taps arriving then are ignored entirely, so a double
     * tap cannot switch the menu twice.
     */
    boolean animating = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header is set up only when the base class returns a view, and listView must already
        // be bound by then because the header is attached to it.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // The user list and its count are read once here; the header click handler uses both
            // without reloading.
            userCount = (users = new UserRepository(getActivity()).findAll()).size();
            // Inflated against listView for layout parameters but not attached, because
            // addHeaderView attaches it below.
            headerView = inflater.inflate(R.layout.menu_header, listView, false);
            headerView.setOnClickListener((v) -> {
                // The early return in the else branch means an ignored tap neither rotates the
                // arrow nor switches the menu.
                if (!animating) {
                    arrowView.animate().rotationBy(180).setDuration(300).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            animating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            animating = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                } else {
                    return;
                }

                // Here sectionsDirty true means the main menu is showing, so this branch replaces
                // it with the account menu.
                if (sectionsDirty) {
                    sectionsDirty = false;

                    // session must be non-null here; its user id is used to leave the current user
                    // out of the switch list.
                    final User currentUser = session.user;

                    final List<MenuSection> sections = new ArrayList<MenuSection>();
                    final List<MenuItem> accountSwitchItems = new ArrayList<MenuItem>();

                    // Switch entries are built only when more than one user exists, one for each
                    // user whose id differs from the current one; for example, three users with
                    // the current id 2 give two switch items.
                    if (userCount > 1) {
                        for (final User user : users) {
                            if (user.id != currentUser.id) {
                                accountSwitchItems.add(new AnonymousMenuItem(user.getDisplayName(), user, (menuItem) -> onMenuItemClick(menuItem, Menu.ACCOUNT_SWITCH)));
                            }
                        }
                    }

                    // The switch section comes first and has a null title; the profile section
                    // below is given an empty title.
                    final MenuSection accountSwitchSection = new MenuSection((accountSwitchSectionItem, accountSwitchSectionView) -> toggleSection(accountSwitchSectionItem, accountSwitchSectionView), accountSwitchItems, null);
                    accountSwitchSection.active = false;
                    sections.add(accountSwitchSection);

                    final List<MenuItem> accountItems = new ArrayList<MenuItem>();

                    accountItems.add(new MenuItem(getString(R.string.menu_item_profile_user), R.drawable.login_profile, (menuItem) -> onMenuItemClick(menuItem, Menu.PROFILE)));
                    accountItems.add(new MenuItem(getString(R.string.menu_item_profile_change_pin), R.drawable.menu_lock, (menuItem) -> onMenuItemClick(menuItem, Menu.ACCOUNT_PINCODE)));

                    accountItems.add(new MenuItem(getString(R.string.menu_item_profile_logout), R.drawable.menu_logout, (menuItem) -> onMenuItemClick(menuItem, Menu.ACCOUNT_LOGOUT)));

                    accountItems.add(new MenuItem(getString(R.string.menu_item_profile_add_user), R.drawable.menu_user_add, (menuItem) -> onMenuItemClick(menuItem, Menu.ACCOUNT_ADD)));
                    accountItems.add(new MenuItem(getString(R.string.menu_item_profile_delete_user), R.drawable.menu_user_remove, (menuItem) -> onMenuItemClick(menuItem, Menu.ACCOUNT_DELETE)));

                    final MenuSection profileSection = new MenuSection((sectionItem, sectionView) -> toggleSection(sectionItem, sectionView), accountItems, "");
                    profileSection.active = false;
                    sections.add(profileSection);

                    // The items here are new objects, so a previously chosen profile item is
                    // marked again by comparing titles.
                    if (selectedItem != null) {
                        for (final MenuItem menuItem : accountItems) {
                            if (selectedItem.title.equals(menuItem.title)) {
                                menuItem.selected = true;
                            }
                        }
                    }

                    // A new adapter replaces the old one, so the list shows only the account
                    // sections until the next tap calls buildMenu.
                    this.sections = sections;

                    adapter = new MenuAdapter(getActivity(), this.sections);
                    listView.setAdapter(adapter);
                } else {
                    // buildMenu sets sectionsDirty back to true, so the next accepted tap shows
                    // the account menu again.
                    buildMenu();
                }
            });

            arrowView = headerView.findViewById(R.id.arrow);

            listView.addHeaderView(headerView);
            listView.setHeaderDividersEnabled(false);

            // Counts taps on the name view; it keeps its count and start time across taps for as
            // long as the listener exists.
            headerView.findViewById(R.id.name).setOnTouchListener(new View.OnTouchListener() {
                private int tapCount = 0;
                private long lastTapTime = 0;

                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    boolean handled = false;
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        final long currentTapTime = System.currentTimeMillis();
                        // lastTapTime changes only when a new series starts, so all ten taps must
                        // fall within 1000 ms of the first. For example, taps at 0, 100 … 900 ms
                        // reach ten at 900 ms, while a tap at 1001 ms starts over at one.
                        if (lastTapTime == 0 || (currentTapTime - lastTapTime) > 1000) {
                            lastTapTime = currentTapTime;
                            tapCount = 1;
                        } else {
                            tapCount += 1;
                        }

                        // The check is for exactly ten, so further quick taps (11, 12, …) do not
                        // reopen the dialog until the count resets.
                        if (tapCount == 10) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                    .setCancelable(false)
                                    .setTitle(getString(R.string.observer_mode_title))
                                    .setMessage(getString(R.string.observer_mode_message) + "\n" + getString(R.string.observer_mode_question))
                                    .setPositiveButton(getString(R.string.observer_mode_positive), (dialogInterface, i) -> toggleDebugMode(true))
                                    .setNegativeButton(getString(R.string.observer_mode_negative), (dialogInterface, i) -> toggleDebugMode(false));

                            builder.show();
                        }
                        // Consuming ACTION_DOWN keeps the rest of the gesture on the name view, so
                        // a tap on the name does not also reach the header's click listener; other
                        // actions return false.
                        handled = true;
                    }
                    return handled;
                }
            });
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The file name and key match those written by setDebugMode, so the debug choice survives
        // restarts.
        final SharedPreferences debugPreferences = getActivity().getSharedPreferences("MYT-MOBILE-DEBUGE", Context.MODE_PRIVATE);
        debugEnabled = debugPreferences.getBoolean("VALUE", false);

        // Without a session there is no user or API to read, so neither the header nor the menu is
        // refreshed.
        if (session != null) {
            refresh();
        }
    }

    public final void refresh() {
        if (session != null) {
            final CapiResources capi = session.capi.getResources();
            final User user = session.user;
            // Header views are filled only when there is a user and the fragment is attached; the
            // fetches below start in either case.
            if (user != null && !isDetached()) {
                final int size = getResources().getDimensionPixelSize(R.dimen.avatar_size_large);

                Avatar.showUserAvatar(user, (ImageView) ButterKnife.findById(headerView, R.id.image), size, size);

                TextView delegate3 = ButterKnife.findById(headerView, R.id.avatar_name);
                // Initials are cleared when a photo exists, so they only show over an avatar
                // without a photo.
                if(user.photo != null) {
                    delegate3.setText("");
                } else {
                    delegate3.setText(user.getInitials());
                }

                TextView nameView = ButterKnife.findById(headerView, R.id.title);
                TextView phoneView = ButterKnife.findById(headerView, R.id.phone);

                final String displayName = user.getDisplayName();

                final String firstName = user.firstName;

                // firstName must be non-null, since isEmpty is called on it; an empty first name
                // falls back to the display name.
                if(user.firstName.isEmpty()) {
                    nameView.setText(displayName);
                } else {
                    nameView.setText(firstName);
                }

                // A non-empty formatted phone "X" is shown as "(X)"; an empty one clears the view
                // so it does not show an earlier user's number.
                if(!user.getFormattedPhone().isEmpty()) {
                    phoneView.setText("(" + user.getFormattedPhone() + ")");
                } else {
                    phoneView.setText("");
                }
            }
            // Only subscriber and order accounts change any state here. Every error handler only
            // reads the class name, so a failed fetch leaves the flags as they were.
            capi.account().fetch().compose(bindToLifecycle()).subscribe(account -> {
                if (account.accountType == Account.AccountType.SUBSCRIBER) {
                    // The customer fetch and the subscription fetch below run separately, so the
                    // order of their callbacks, and of their writes to hasDrpasProducts, is not
                    // fixed.
                    capi.customer().fetch().compose(bindToLifecycle()).subscribe(customer -> {
                        boolean save = false;
                        // This parses as (contractType == POSTPAID) != active, so the block runs
                        // only when the derived value differs from the stored flag. For example,
                        // POSTPAID with active false gives true != false, which sets active to
                        // true and marks a save.
                        if (customer.contractType != null && customer.contractType == Customer.ContractType.POSTPAID != session.user.active) {
                            session.user.active = customer.contractType == Customer.ContractType.POSTPAID;
                            save = true;
                        }
                        // Same pattern: hasPrepaid is set to whether the customer type is
                        // BUSINESS, but only when that differs from its stored value.
                        if (customer.customerType != null && customer.customerType == Customer.CustomerType.BUSINESS != session.user.hasPrepaid) {
                            session.user.hasPrepaid = customer.customerType == Customer.CustomerType.BUSINESS;
                            save = true;
                        }
                        // The session is updated only when one of the two user flags really
                        // changed.
                        if (save) {
                            session.update();
                        }
                        if (customer.invoicesResource != null) {
                            hasCustomerBundle = customer.invoicesResource.isExpired();
                        }
                        // Only sets true; another contract type does not clear a value set
                        // earlier.
                        if (customer.contractType == Customer.ContractType.PREPAID) {
                            hasDrpasProducts = true;
                        }
                    }, error -> getClass().getSimpleName());

                    capi.subscription().fetch().compose(bindToLifecycle()).subscribe(subscription -> {
                        if ((subscription != null)) {
                            if (subscription.postpaidSubscription != null) {
                                // The feature flag takes the isExpired result of the postpaid
                                // subscription resource and also gates the postpaid fetch below.
                                hasSubscriptionFeature = subscription.postpaidSubscription.isExpired();

                                // The point balance is fetched only when the loyalty resource is
                                // present and isExpired returns true; otherwise it is reset to -1.
                                if (subscription.loyaltyStatus != null && subscription.loyaltyStatus.isExpired()) {
                                    capi.loyaltyStatus().fetch().compose(bindToLifecycle()).subscribe((loyaltyStatus) -> {
                                        if ((loyaltyStatus != null)) {
                                            loyaltyPoints = loyaltyStatus.pointBalance;
                                        }
                                    }, error -> {
                                        getClass().getSimpleName();
                                        // Resetting to -1 on failure hides the loyalty caption,
                                        // and for users with hasPrepaid it hides the whole loyalty
                                        // section.
                                        loyaltyPoints = -1;
                                    });
                                } else {
                                    loyaltyPoints = -1;
                                }

                                if (hasSubscriptionFeature) {
                                    capi.postpaidSubscription().fetch().compose(bindToLifecycle()).subscribe(postpaidSubscription -> {
                                        if ((postpaidSubscription != null)) {
                                            if (postpaidSubscription.availableProductsResource != null) {
                                                hasPostpaidFeature = postpaidSubscription.availableProductsResource.isExpired();
                                            }
                                        }
                                        // Checked a second time because the products fetch depends
                                        // on productsResource, not on availableProductsResource.
                                        if ((postpaidSubscription != null)) {
                                            if (postpaidSubscription.productsResource != null) {
                                                capi.postpaidSubscriptionProducts().fetch().compose(bindToLifecycle()).subscribe(postpaidSubscriptionProducts -> {
                                                    if ((postpaidSubscriptionProducts != null)) {
                                                        boolean found = false;
                                                        if (postpaidSubscriptionProducts.products != null) {
                                                            // The scan stops at the first match, and the code is
                                                            // compared ignoring case; a null product list leaves
                                                            // found false.
                                                            for (final Product product : postpaidSubscriptionProducts.products) {
                                                                if ("DRPAS".equalsIgnoreCase(product.code)) {
                                                                    found = true;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        // This overwrites the flag either way, so a true set
                                                        // by the prepaid check can be cleared here.
                                                        hasDrpasProducts = found;
                                                    }
                                                }, error -> getClass().getSimpleName());
                                            }
                                        }
                                    }, error -> getClass().getSimpleName());
                                }
                            }
                        }
                    }, error -> getClass().getSimpleName());
                } else if (account.accountType == Account.AccountType.ORDER) {
                    // Order accounts lose the bundle item and the settings and loyalty sections in
                    // buildMenu; model.subscription.user must be non-null here.
                    isOrderAccount = true;
                    model.subscription.user.isBusiness = true;
                }
            }, error -> getClass().getSimpleName());
            // Runs right after the fetches start, so it uses the flag values set by then; values
            // from later callbacks appear at the next rebuild, such as the next resume or click.
            buildMenu();
        }
    }

    private void toggleDebugMode(boolean enable) {
        getClass().getSimpleName();
        // Turning debug on needs a code typed into a dialog, while turning it off applies straight
        // away.
        if(enable) {
            final FragmentActivity fragmentActivity = getActivity();

            // Inflated with no parent because the dialog supplies its own container.
            final View pinLayout = LayoutInflater.from(fragmentActivity).inflate(R.layout.pin_fragment, null);
            final android.app.AlertDialog.Builder alertLoginBuilder = new android.app.AlertDialog.Builder(fragmentActivity);
            alertLoginBuilder.setView(pinLayout);
            final EditText pincode = (EditText) pinLayout.findViewById(R.id.pincodeField);

            alertLoginBuilder.setCancelable(false)
                    .setNegativeButton("OK", (dialogInterface, i) -> {
                        // The typed text is compared with a fixed string built by concatenation;
                        // any other input closes the dialog without changing the flag.
                        if (pincode.getText().toString().equals("".concat("F").concat("o").concat("x").concat("t").concat("r").concat("o").concat("t"))) {
                            setDebugMode(true);
                        }
                    });

            alertLoginBuilder.create().show();
        } else {
            setDebugMode(false);
        }
    }

    /**
     * Stores the flag in memory and in preferences, then calls refresh so the debug section
     * appears or disappears.
     */
    final void setDebugMode(boolean enable) {
        debugEnabled = enable;
        final SharedPreferences debugPreferences = getActivity().getSharedPreferences("MYT-MOBILE-DEBUGE", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = debugPreferences.edit();
        editor.putBoolean("VALUE", debugEnabled);
        // apply writes in the background, and the in-memory flag set above is what the following
        // refresh uses.
        editor.apply();
        refresh();
    }

    /**
     * Works like an accordion: tapping an expanded active section collapses it, and any other tap
     * expands only that section among the active ones and collapses the rest. Inactive sections
     * are never changed.
     */
    private void toggleSection(final MenuSection section, final View view) {
        if (section.expanded && section.active) {
            section.expanded = false;
        } else {
            for (final MenuSection s : sections) {
                if (s.active) {
                    s.expanded = (section == s);
                }
            }
        }

        adapter.notifyDataChanged();
        // Scrolls to the header's list position plus the number of visible items in the section,
        // so the expanded items come into view; for example, a header at position 3 with 4 visible
        // items scrolls to 7.
        listView.smoothScrollToPosition(listView.getPositionForView(view) + section.countVisibleItems());
    }

    final void buildMenu() {
        // Marks the main menu as showing, so the next header tap builds the account menu.
        sectionsDirty = true;

        List<MenuItem> mainItems;
        final List<MenuSection> sections = new ArrayList<MenuSection>();
        mainItems = new ArrayList<MenuItem>();

        // This local shadows the field of the same name; it is the feed item, which gets marked
        // when nothing has been clicked yet.
        MenuItem selectedItem = new MenuItem(getString(R.string.menu_item_stream), R.drawable.menu_feed, (menuItem) -> onMenuItemClick(menuItem, Menu.FEED));
        mainItems.add(selectedItem);
        if (!isOrderAccount) {
            mainItems.add(new MenuItem(getString(R.string.menu_item_bundle), R.drawable.menu_bundle, (menuItem) -> onMenuItemClick(menuItem, Menu.BUNDLE_STATUS)));
        }
        if (hasCustomerBundle) {
            mainItems.add(new MenuItem(getString(R.string.menu_item_invoices), R.drawable.menu_invoice, (menuItem) -> onMenuItemClick(menuItem, Menu.INVOICES)));
        }
        if (hasSubscriptionFeature) {
            mainItems.add(new MenuItem(getString(R.string.menu_item_subscription), R.drawable.menu_subscription, (menuItem) -> onMenuItemClick(menuItem, Menu.SUBSCRIPTION)));
        }
        if (hasPostpaidFeature) {
            mainItems.add(new MenuItem(getString(R.string.menu_item_products), R.drawable.menu_products, (menuItem) -> onMenuItemClick(menuItem, Menu.PRODUCTS)));
        }
        if (hasDrpasProducts) {
            mainItems.add(new MenuItem(getString(R.string.menu_item_surftab_reizen), R.drawable.products_surftab, (menuItem) -> onMenuItemClick(menuItem, Menu.TRAVEL_AND_SURF)));
        }
        mainItems.add(new MenuItem(getString(R.string.menu_item_family_number), R.drawable.menu_diary, (menuItem) -> onMenuItemClick(menuItem, Menu.SETTINGS_FAMILY)));

        final MenuSection mainSection = new MenuSection((accountSection, view) -> toggleSection(accountSection, view), mainItems, null);
        mainSection.active = false;
        sections.add(mainSection);

        // hasSubscription checks model itself, but the settings block below reads
        // model.subscription directly, so model must be non-null whenever the account is not an
        // order account.
        final boolean hasSubscription = (model != null && model.subscription != null && model.subscription.user != null);

        if (!isOrderAccount) {
            final List<MenuItem> settingsItems = new ArrayList<MenuItem>();
            settingsItems.add(new MenuItem(getString(R.string.menu_item_settings_user_settings), R.drawable.login_profile, (menuItem) -> onMenuItemClick(menuItem, Menu.SETTINGS_USER)));
            settingsItems.add(new MenuItem(getString(R.string.menu_item_settings_email), R.drawable.menu_feedback, (menuItem) -> onMenuItemClick(menuItem, Menu.SETTINGS_MAIL)));
            if (hasCustomerBundle) {
                settingsItems.add(new MenuItem(getString(R.string.menu_item_settings_invoice), R.drawable.menu_invoice, (menuItem) -> onMenuItemClick(menuItem, Menu.SETTINGS_INVOICE)));
            }
            settingsItems.add(new MenuItem(getString(R.string.menu_item_settings_voice), R.drawable.menu_voice, (menuItem) -> onMenuItemClick(menuItem, Menu.SETTINGS_VOICEMAIL)));
            // The block-number item needs the model's user and is hidden for users with
            // hasPrepaid.
            if (hasSubscription && !model.subscription.user.hasPrepaid) {
                settingsItems.add(new MenuItem(getString(R.string.menu_item_settings_block_number), R.drawable.menu_bundle_empty, (menuItem) -> onMenuItemClick(menuItem, Menu.SETTINGS_BLOCKED)));
            }
            settingsItems.add(new MenuItem(getString(R.string.menu_item_settings_notifications), R.drawable.menu_notification, (menuItem) -> onMenuItemClick(menuItem, Menu.SETTINGS_NOTIFICATION)));
            settingsItems.add(new MenuItem(getString(R.string.menu_item_settings_sim_settings), R.drawable.menu_sim, (menuItem) -> onMenuItemClick(menuItem, Menu.SETTINGS_SIM)));

            Account account = null;
            if (model.subscription != null) {
                // Reads the account data the API already holds through getData; it does not wait
                // for refresh's fetch.
                account = (Account) model.subscription.capi.getResources().account().getData();
            }

            if (model.subscription != null && account != null) {
                // Company admins get two more settings items, manager and company details.
                if (account.companyAdmin) {
                    settingsItems.add(new MenuItem(getString(R.string.menu_item_settings_manager), R.drawable.selector_subscription, (menuItem) -> onMenuItemClick(menuItem, Menu.SETTINGS_MANAGER)));
                    settingsItems.add(new MenuItem(getString(R.string.menu_item_settings_gegevens_bedrijf), R.drawable.menu_invoice, (menuItem) -> onMenuItemClick(menuItem, Menu.SETTINGS_COMPANY)));
                }
            }

            final MenuSection settingsSection = new MenuSection((settingsSection1, view) -> toggleSection(settingsSection1, view), settingsItems, getString(R.string.menu_section_title_settings));
            settingsSection.active = false;
            sections.add(settingsSection);
        }

        // Since !p || (p && q) equals !p || q, users without hasPrepaid always qualify, while
        // users with it need a known balance. For example, hasPrepaid with loyaltyPoints -1 hides
        // the section.
        if (!isOrderAccount && hasSubscription && session.user.active && (!session.user.hasPrepaid || (session.user.hasPrepaid && loyaltyPoints >= 0))) {
            final List<MenuItem> loyaltyProgrammaItems = new ArrayList<MenuItem>();
            loyaltyProgrammaItems.add(new MenuItem(getString(R.string.menu_item_loyalty_catalog), R.drawable.menu_loyal_catalog, (menuItem) -> onMenuItemClick(menuItem, Menu.LOYALTY_CATALOG)));

            final MenuSection loyaltyProgrammaSection;
            // With a known balance, for example 250, the caption is formatted with it; otherwise
            // the section gets only its title.
            if (loyaltyPoints >= 0) {
                loyaltyProgrammaSection = new MenuSection((loyaltyProgrammaSection1, view) -> toggleSection(loyaltyProgrammaSection1, view), loyaltyProgrammaItems, getString(R.string.menu_item_loyalty_programma_title), String.format(getString(R.string.menu_item_loyalty_caption), loyaltyPoints));
            } else {
                loyaltyProgrammaSection = new MenuSection((loyaltyProgrammaSection1, view) -> toggleSection(loyaltyProgrammaSection1, view), loyaltyProgrammaItems, getString(R.string.menu_item_loyalty_programma_title));
            }

            loyaltyProgrammaSection.active = false;
            sections.add(loyaltyProgrammaSection);
        }

        final List<MenuItem> agendaItems = new ArrayList<MenuItem>();
        agendaItems.add(new MenuItem(getString(R.string.menu_item_service_agenda), R.drawable.menu_agenda, (menuItem) -> onMenuItemClick(menuItem, Menu.SERVICE_HELP)));
        agendaItems.add(new MenuItem(getString(R.string.menu_item_stores), R.drawable.menu_location, (menuItem) -> onMenuItemClick(menuItem, Menu.SERVICE_SHOPS)));
        agendaItems.add(new MenuItem(getString(R.string.menu_item_service_community), R.drawable.menu_group, (menuItem) -> onMenuItemClick(menuItem, Menu.SERVICE_COMMUNITY)));
        agendaItems.add(new MenuItem(getString(R.string.menu_item_service_contact), R.drawable.menu_feedback, (menuItem) -> onMenuItemClick(menuItem, Menu.SERVICE_CONTACT)));
        agendaItems.add(new MenuItem(getString(R.string.menu_item_service_blog), R.drawable.menu_blog, (menuItem) -> onMenuItemClick(menuItem, Menu.SERVICE_BLOG)));
        agendaItems.add(new MenuItem(getString(R.string.menu_item_service_feedback), R.drawable.menu_feedback2, (menuItem) -> onMenuItemClick(menuItem, Menu.SERVICE_FEEDBACK)));
        agendaItems.add(new MenuItem(getString(R.string.menu_item_feedback_review), R.drawable.menu_review, (menuItem) -> onMenuItemClick(menuItem, Menu.SERVICE_APPSTORE_REVIEW)));

        final MenuSection agendaSection = new MenuSection((agendaSection1, view) -> toggleSection(agendaSection1, view), agendaItems, getString(R.string.menu_section_title_service));
        agendaSection.active = false;
        sections.add(agendaSection);

        if (this.debugEnabled) {
            final List<MenuItem> debugItems = new ArrayList<MenuItem>();
            // Debug items have no icon, and their titles are literals, not resources.
            debugItems.add(new MenuItem("Capi Call Tracker", null, (menuItem) -> onMenuItemClick(menuItem, Menu.DEBUG_CAPI_CALL_TRACKER)));
            debugItems.add(new MenuItem("BC Tracker", null, (menuItem) -> onMenuItemClick(menuItem, Menu.DEBUG_BC_TRACKER)));

            final MenuSection debugSection = new MenuSection((debugSection1, view) -> toggleSection(debugSection1, view), debugItems, getString(R.string.menu_section_title_debug));
            debugSection.active = false;
            sections.add(debugSection);
        }

        // Without an earlier click the feed item is marked; otherwise every item, in any section,
        // whose title equals the stored item's title is marked.
        if (this.selectedItem == null) {
            selectedItem.selected = true;
        } else {
            final MenuItem selected = this.selectedItem;
            for (final MenuSection menuSection : sections) {
                for (final MenuItem menuItem : menuSection.items) {
                    if (selected.title.equals(menuItem.title)) {
                        menuItem.selected = true;
                    }
                }
            }
        }

        this.sections = sections;

        // A fresh adapter over fresh sections replaces the old one, so any section state set on
        // the previous objects is lost.
        adapter = new MenuAdapter(getActivity(), this.sections);
        listView.setAdapter(adapter);
    }

    private void onMenuItemClick(MenuItem menuItem, Menu menu) {
        openPage("Menu", "Klik", menuItem.getTitle());

        // Choosing delete does not change the stored selection, so the earlier item stays marked
        // after the rebuild.
        final boolean shouldHide = menu != Menu.ACCOUNT_DELETE;
        if (shouldHide) {
            selectedItem = menuItem;
        }

        if (delegate != null) {
            // With a delegate, a user switch is handed over and returns early without a rebuild;
            // with no delegate it falls through and rebuilds like any other click.
            if (menu == Menu.ACCOUNT_SWITCH) {
                delegate.onUserUpdated(menuItem.user);
                return;
            }
            delegate.onMenuSelected(menu);
        }

        // These marks are set on the current item objects, but buildMenu below replaces them with
        // new ones and marks the selection again by title.
        if (shouldHide) {
            for (final MenuSection menuSection : sections) {
                for (final MenuItem item : menuSection.items) {
                    if (item == menuItem) {
                        item.selected = true;
                    } else {
                        item.selected = false;
                    }
                }
            }
        }
        // Rebuilding shows the main menu again, even when the click came from the account menu.
        buildMenu();
        adapter.notifyDataChanged();
    }


}
