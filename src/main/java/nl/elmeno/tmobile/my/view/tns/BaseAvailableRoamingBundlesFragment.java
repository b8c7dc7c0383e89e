/*
 * Base screen that lists the roaming data bundles a user can buy, with an optional summary header
 * and a voucher redemption input; subclasses choose the layout and state handling through five
 * abstract hooks. onCreateView starts a refresh of available bundles, builds a content layout used
 * as the list header, and wires an adapter whose rows open a purchase confirmation. Data arrives
 * either through loadBundles, which pairs roaming and available bundles into a Tuple2, or through
 * onAvailableBundlesLoaded. Both paths show the content, update the header, call onDataUpdated and
 * refill the sorted list. Purchase and voucher callbacks refresh the bundle resources whether the
 * request succeeds or fails.
 */
package nl.elmeno.tmobile.my.view.tns;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;

import nl.elmeno.android.adapter.ArrayAdapter;
import nl.elmeno.android.adapter.HeaderFooterAdapter;
import nl.elmeno.android.legacy.ui.Dialogs;
import nl.elmeno.java.tuple.Tuple2;
import nl.elmeno.tmobile.capi.impl.core.CapiError;
import nl.elmeno.tmobile.capi.model.entity.AvailableRoamingDataBundle;
import nl.elmeno.tmobile.capi.model.request.RedeemRoamingVoucher;
import nl.elmeno.tmobile.capi.model.resource.AvailableRoamingBundles;
import nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.RoamingBundles;
import nl.elmeno.tmobile.capi.net.CapiInterface;
import nl.elmeno.tmobile.capi.net.CapiResources;
import nl.elmeno.tmobile.my.databinding.FragmentTnsProductsListBinding;
import nl.elmeno.tmobile.my.fragment.main.BaseMainFragment;
import nl.elmeno.tmobile.my.fragment.main.RoamingBundleStatusFragment;
import nl.elmeno.tmobile.my.fragment.main.TnSContainerFragment;
import nl.elmeno.tmobile.my.ndp.NdpUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseAvailableRoamingBundlesFragment extends BaseMainFragment<FragmentTnsProductsListBinding> {

    /**
     * Vertical container holding the header and the products container. It is handed to
     * HeaderFooterAdapter and stays hidden until showContent runs.
     */
    private LinearLayout contentLayout;
    /**
     * Holds one TnsProductInfoView row per available bundle. It is null after onDestroyView.
     */
    private ArrayAdapter<AvailableRoamingDataBundle, TnsProductInfoView> adapter;
    private TnsHeaderView headerView;
    private ViewGroup productsContainer;

    /**
     * Created only when isVoucherEnabled is true. When vouchers are disabled, null is passed to
     * HeaderFooterAdapter.
     */
    VoucherView voucherView = null;

    /**
     * Assigned by BaseAvailableRoamingBundlesFragment$$ViewBinder and set back to null by its
     * unbind.
     */
    protected ListView listView;
    protected ScrollView errorContainer;
    protected Button refreshButton;

    /**
     * Not assigned in this class. onAvailableBundlesLoaded reads postpaidStatus.abroad without a
     * null check, so it must be set before that callback runs.
     */
    protected PostpaidDataBundleStatus postpaidStatus = null;
    protected RoamingBundles roamingBundles = null;
    protected AvailableRoamingBundles availableBundles = null;
    /**
     * Shared by the purchase and voucher flows. Each flow shows it before its request and
     * dismisses it in both the success and error callbacks.
     */
    Dialog progressDialog;

    @Override
    protected final int getLayoutId() {
        return 2130968664;
    }

    /**
     * isVoucherEnabled decides whether the voucher view is built, and isHeaderVisible decides
     * whether the header is added to the content layout.
     */
    abstract boolean isVoucherEnabled();
    abstract boolean isHeaderVisible();
    abstract ViewGroup createProductsContainer(LayoutInflater inflater, ViewGroup view);
    /**
     * onDataUpdated runs after each data load, just before the list is refilled. onUpdateState
     * runs on resume, after a voucher attempt and from the error view's refresh button.
     */
    abstract void onDataUpdated();
    abstract void onUpdateState();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When base is null, no views or adapter are built, but the refresh below has already been
        // issued.
        View base = super.onCreateView(inflater, container, savedInstanceState);

        CapiInterface capi = session.capi;

        capi.getResources().availableRoamingBundles().refresh();

        if(base != null) {

            contentLayout = new LinearLayout(getActivity());
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            // AbsListView.LayoutParams are used because this layout ends up as a row inside the
            // ListView through HeaderFooterAdapter.
            contentLayout.setLayoutParams(new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            contentLayout.setVisibility(View.GONE);

            // The header is always inflated because showContent and updateHeader use it even when
            // it is never added. With attachToRoot false, it joins the layout only when
            // isHeaderVisible is true.
            headerView = (TnsHeaderView) inflater.inflate(2130968768, contentLayout, false);
            headerView.setVisibility(View.GONE);

            productsContainer = createProductsContainer(inflater, contentLayout);
            productsContainer.setVisibility(View.GONE);

            if(isHeaderVisible()) {
                contentLayout.addView(headerView);
            }

            // The products container is always added, after the header when the header is present.
            contentLayout.addView(productsContainer);


            // The first lambda inflates a product row; the second binds a bundle to the row and
            // supplies the tap action that starts a purchase.
            adapter = new ArrayAdapter<>(
            view -> {
                return (TnsProductInfoView) inflater.inflate(2130968769, (ViewGroup) view, false);
            },
            (view, data) -> {
                TnsProductInfoView ultItem = (TnsProductInfoView) view;
                AvailableRoamingDataBundle roamingDataBundle = (AvailableRoamingDataBundle) data;
                ultItem.bindAvailableBundle(roamingDataBundle, () -> {

                    getClass().getSimpleName();
                    String presentation = roamingDataBundle.getPresentation(isHighlighted());
                    // isFree picks which positive-button label the confirmation dialog uses.
                    boolean isFree = roamingDataBundle.getAmount(isHighlighted()) == 0;
                    String message = getString(2131296473, roamingDataBundle.name, presentation);

                    // The lambda passed here runs the purchase: it shows progress, tracks the page
                    // and sends the buy request.
                    Dialogs.showConfirmDialogActions(getActivity(), getString(2131296470), message, () -> {

                            Dialogs.dismissDialog();

                            progressDialog = Dialogs.showProgressDialog(getActivity(), getActivity().getLayoutInflater().inflate(2130968626, null));

                            openPage("Bundel", "Koop", roamingDataBundle.name);

                            // The request class is fully qualified because its simple name clashes
                            // with the imported RoamingBundles resource class.
                            session.capi.getActions().bundles().buy(new nl.elmeno.tmobile.capi.model.request.RoamingBundles(roamingDataBundle.buyingCode))
                                .a(bindToLifecycle())
                                .a(AndroidSchedulers.mainThread())
                            .subscribe(isActive -> {

                                // A successful purchase records a timestamp and sets a timeout of
                                // 10 * 60 * 1000 = 600,000 ms. For prepaid users, onResume blocks
                                // the screen while that timeout is active.
                                NdpUtil.saveNdpTimestamp(model);
                                NdpUtil.setCapiTimeout(model, 10 * 60 * 1000l);

                                refreshData();

                                BaseAvailableRoamingBundlesFragment.this.openPage(getString(2131296512), getString(2131296306), getString(2131296508));
                                logPurchaseResult(roamingDataBundle == null ? "?" : roamingDataBundle.name, true);

                                if( roamingDataBundle != null ) {
                                    // The amount is scaled by 0.01 for the tracked price, so an
                                    // amount of 500 gives "5.0".
                                    String value = String.valueOf(roamingDataBundle.getAmount(isHighlighted()) * 0.01);

                                    List<HashMap<String, String>> productItems = new ArrayList<>();

                                    HashMap<String, String> productItem = new HashMap<>();
                                    productItem.put("name", roamingDataBundle.name);
                                    productItem.put("sku", roamingDataBundle.buyingCode);
                                    productItem.put("category", "tns");
                                    productItem.put("price", value);
                                    productItem.put("currency", "EUR");
                                    productItem.put("quantity", "1");

                                    productItems.add(productItem);

                                    showSelectionList(value, "0", "0", productItems);

                                    bindBundleItem(roamingDataBundle, true);
                                }

                                String bundleName = roamingDataBundle != null ? roamingDataBundle.name : null;

                                // The progress dialog is dismissed before the success toast is
                                // shown.
                                progressDialog.dismiss();

                                View successView = getActivity().getLayoutInflater().inflate(2130968623, null);
                                ImageView icon = (ImageView) successView.findViewById(android.R.id.icon);
                                icon.setImageResource(getIconResId());

                                // The message resource depends on whether a bundle is known; the
                                // bundle name is passed as the format argument either way.
                                int messageTxt = roamingDataBundle != null ? 2131296677 : 2131296685;
                                String text = getString(messageTxt, bundleName);
                                toastHelper.showView(successView, text);

                                refreshData();
                                delegate.onBundlePurchased();

                                boolean isPrepaid = isPrepaid();

                                // Postpaid users inside a TnSContainerFragment move on to the
                                // bundle status screen; in every other case the screen navigates
                                // back.
                                if(!isPrepaid && getParentFragment() instanceof TnSContainerFragment) {
                                    TnSContainerFragment parentFragment = (TnSContainerFragment) getParentFragment();
                                    parentFragment.showChildFragment(new RoamingBundleStatusFragment(), "TnsProductFrag", true);
                                } else {
                                    delegate.navigateBack();
                                }

                            }, t -> {

                                refreshData();

                                progressDialog.dismiss();

                                BaseAvailableRoamingBundlesFragment.this.openPage(getString(2131296512), getString(2131296306), getString(2131296506));
                                logPurchaseResult(roamingDataBundle == null ? "?" : roamingDataBundle.name, false);

                                bindBundleItem(roamingDataBundle, false);

                                String bundleName = roamingDataBundle != null ? roamingDataBundle.name : null;

                                String message1;
                                int titleResId;

                                // A timeout cause gets its own title and message. Otherwise, a
                                // postpaid status with a flagged bundle and units left gets a
                                // specific message, and the remaining cases get a generic message
                                // naming the bundle, under the same title.
                                if(t.getCause() != null && t.getCause() instanceof TimeoutException) {
                                    message1 = getString(2131296492);
                                    titleResId = 2131296498;
                                } else {
                                    if(postpaidStatus != null && postpaidStatus.anyBundleFlagged && postpaidStatus.totalUnits > 0) {
                                        message1 = getString(2131296491);
                                        titleResId = 2131296497;
                                    } else {
                                        message1 = getString(2131296490, bundleName);
                                        titleResId = 2131296497;
                                    }

                                }

                                // The alert is skipped when the fragment is no longer attached to
                                // an activity.
                                if (getActivity() != null) {
                                    Dialogs.showAlertDialog(getActivity(), titleResId, message1);
                                }



                                // For CapiError codes 1212, 417 and 1011, roaming and available
                                // bundles are also loaded again, and the postpaid status too for
                                // prepaid users.
                                if(t instanceof CapiError) {
                                    int code = ((CapiError) t).code;
                                    if (code == 1212 || code == 417 || code == 1011) {
                                        int code2 = ((CapiError) t).code;
                                        if (code2 == 1212 || code2 == 417 || code2 == 1011) {

                                            refreshData();

                                            session.capi.getResources().roamingBundles().load();
                                            session.capi.getResources().availableRoamingBundles().load();

                                            if (isPrepaid())
                                                session.capi.getResources().postpaidDataBundleStatus().load();
                                        }
                                    }
                                }

                                // Any failure sets a shorter timeout of 2 * 60 * 1000 = 120,000
                                // ms.
                                NdpUtil.setCapiTimeout(model, 2 * 60 * 1000l);
                            });
                        }, null,
                        isFree ? 2131296740 : 2131296472,
                        2131296471);
                    }, isHighlighted(), isPrepaid());
                });

            if(isVoucherEnabled()) {

                // listView is passed only as the layout parent, so the view is not attached here;
                // HeaderFooterAdapter places it.
                voucherView = (VoucherView) inflater.inflate(2130968772, listView, false);
                // The action receives the voucher code the user entered.
                voucherView.setButtonAction(code -> {


                    // Any open dialog is dismissed before the progress dialog replaces it.
                    Dialogs.dismissDialog();

                    progressDialog = Dialogs.showProgressDialog(getActivity(), getActivity().getLayoutInflater().inflate(2130968626, null));

                    openPage(getString(2131296511), getString(2131296307), getString(2131296505));

                    CapiInterface redeemCapi = session.capi;

                        redeemCapi.getActions().voucher().redeem(new RedeemRoamingVoucher(code))
                        .a(AndroidSchedulers.mainThread()) // set scheduler to use for the observer callback
                        .a(bindToLifecycle()) // bind the rx observer to the lifecycle
                        .subscribe(
                            success -> { // on success, do a background refresh of all content
                                redeemCapi.getResources().roamingBundles().refresh();
                                redeemCapi.getResources().availableRoamingBundles().refresh();
                                // onUpdateState lets the subclass react to the refreshed
                                // resources.
                                onUpdateState();

                                // The input is cleared only after a successful redemption, so a
                                // failed code stays visible for correction.
                                voucherView.getInput().setText("");

                                progressDialog.dismiss();

                                hideKeyboard();

                                openPage(getString(2131296512), getString(2131296307), getString(2131296508));
                                notifyVoucherRedeemed(code);

                                View successView = getActivity().getLayoutInflater().inflate(2130968623, null);
                                ImageView icon = (ImageView) successView.findViewById(android.R.id.icon);
                                icon.setImageResource(getIconResId());

                                String message1 = getString(2131297013, code);
                                toastHelper.showView(successView, message1);

                            }, error -> {
                                // always refresh
                                redeemCapi.getResources().roamingBundles().refresh();
                                redeemCapi.getResources().availableRoamingBundles().refresh();
                                onUpdateState();


                                progressDialog.dismiss();
                                openPage(getString(2131296512), getString(2131296307), getString(2131296506));
                                // The redeem event is tracked on failure as well as on success.
                                notifyVoucherRedeemed(code);
                                String message = getString(2131296499, code);

                                Dialogs.showAlertDialog(getActivity(), 2131296497, message);

                            }
                    );
                });
            }

            // The content layout and the voucher view, which may be null, are combined with the
            // bundle rows into one list adapter.
            HeaderFooterAdapter header1 = new HeaderFooterAdapter(adapter, contentLayout, voucherView);
            listView.setAdapter(header1);

        }

        return base;
    }

    /**
     * Sends a tracking event that carries the entered code under "voucher_code".
     */
    final void notifyVoucherRedeemed(String code) {
        Bundle extras = new Bundle();
        extras.putString("voucher_code", code);
        trackEvent("did_redeem_voucher", extras);
    }

    @Override
    public void onDestroyView() {
        // These fields are cleared before the superclass tears down the view, so stale views are
        // not held between view lifecycles.
        adapter = null;
        contentLayout = null;
        headerView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a session, neither the timeout check nor onUpdateState can run.
        if(session == null)
            return;

        // A prepaid user with an active timeout from a recent purchase sees an alert. Both OK and
        // cancel navigate back, so the list stays unreachable until the timeout ends.
        if(isPrepaid() && NdpUtil.isCapiTimeoutActive(model)) {
            Dialog dialog = Dialogs.showAlertDialogWithButton(getActivity(), 2131296497, getString(2131296455), android.R.string.ok, (dialog1, which) -> delegate.navigateBack());
            dialog.setOnCancelListener(dialog12 -> delegate.navigateBack());
        } else {
            onUpdateState();
        }

    }

    /**
     * Loads roaming bundles and available bundles together and handles them as one pair; a failure
     * shows the error view.
     */
    protected final void loadBundles() {

        CapiResources resources = session.capi.getResources();

        Observable.a(
            resources.roamingBundles().load(),
            resources.availableRoamingBundles().load(),
                    Tuple2::new
        )
        .a(bindToLifecycle())
        .subscribe(roamingBundlesAvailableRoamingBundlesTuple2 -> {

            roamingBundles = roamingBundlesAvailableRoamingBundlesTuple2.a;
            availableBundles = roamingBundlesAvailableRoamingBundlesTuple2.b;

            showContent();

            RoamingBundles roaming = roamingBundlesAvailableRoamingBundlesTuple2.a;
            AvailableRoamingBundles available = roamingBundlesAvailableRoamingBundlesTuple2.b;

            // A country code of "NL", in any case, selects the first header text; any other code
            // selects the second.
            updateHeader(roaming.location.countryCode.equalsIgnoreCase("NL"), available);

            onDataUpdated();

            updateBundleList(available);

        }, error -> {
            showError();
        });
    }

    /**
     * The refresh listener is set again on each call and replaces the earlier one. A tap refreshes
     * the subscription and the bundle data, then asks the subclass to update its state.
     */
    final void showError() {

        CapiResources resources = session.capi.getResources();

        hideProgress();
        listView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);


        refreshButton.setOnClickListener(oldLocation -> {
            openPage("Actie", "Travel & Surf", "locatie vernieuwen");
            resources.subscription().refresh();
            refreshData();
            onUpdateState();
        });
    }

    /**
     * Makes the content, products and header visible, hides the error container and shows the
     * list.
     */
    private void showContent() {
        hideProgress();
        contentLayout.setVisibility(View.VISIBLE);
        productsContainer.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.VISIBLE);

        errorContainer.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses !postpaidStatus.abroad as the header flag, where loadBundles uses the roaming country
     * code.
     */
    void onAvailableBundlesLoaded(AvailableRoamingBundles bundles) {
        availableBundles = bundles;
        showContent();
        updateHeader(!postpaidStatus.abroad, bundles);
        onDataUpdated();
        updateBundleList(bundles);
    }

    /**
     * The header shows the bundle count, which is 0 when availableBundles is null, and one of two
     * texts chosen by the flag.
     */
    private void updateHeader(boolean oldLocationRoaming, final AvailableRoamingBundles availableBundles) {
        if(oldLocationRoaming) {
            headerView.showSummary(availableBundles != null ? availableBundles.bundles.size() : 0, headerView.getContext().getString(2131297006));
        } else {
            headerView.showSummary(availableBundles != null ? availableBundles.bundles.size() : 0, headerView.getContext().getString(2131297009));
        }
    }

    /**
     * A bundle priced in euros is reported with unit "euro", any other with "mb". The amount,
     * discount and highlight all follow isHighlighted().
     */
    private void bindBundleItem(AvailableRoamingDataBundle roamingDataBundle, final boolean success) {
        showCard(roamingDataBundle.buyingCode, roamingDataBundle.name, roamingDataBundle.volume,
                roamingDataBundle.inEuro ? "euro" : "mb",
                roamingDataBundle.getAmount(isHighlighted()),
                roamingDataBundle.getDiscount(isHighlighted()),
                isHighlighted(),
                success);
    }

    /**
     * Subclasses may override this to change the icon on the success toast.
     */
    protected int getIconResId() {
        return 2130837827;
    }


    /**
     * Postpaid data bundle status is refreshed only for prepaid users, matching the reload after a
     * purchase error.
     */
    final void refreshData() {
        session.capi.getResources().availableRoamingBundles().refresh();
        session.capi.getResources().roamingBundles().refresh();
        if(isPrepaid())
            session.capi.getResources().postpaidDataBundleStatus().refresh();
    }


    /**
     * A null or empty result clears the adapter with null. Otherwise a copy is sorted, so the
     * resource's own list keeps its order.
     */
    private void updateBundleList(final AvailableRoamingBundles availableBundles)
    {
        ArrayList<AvailableRoamingDataBundle> bundles = null;
        if( availableBundles != null && availableBundles.bundles.size() > 0 )
        {
            bundles = new ArrayList<>( availableBundles.bundles );
            // Sorts by sortOrder in ascending order, so values 3, 1, 2 are shown as 1, 2, 3.
            Collections.sort(bundles, (lhs, rhs) -> lhs.sortOrder.compareTo(rhs.sortOrder));
        }
        // update bundles
        adapter.setItems( bundles );
    }
}
