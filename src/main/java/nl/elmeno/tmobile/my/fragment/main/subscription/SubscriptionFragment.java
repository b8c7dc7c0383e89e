/*
 * Shows the customer's subscription with its named add-on products, a total price, any accepted
 * subscription and an ElriFen view model row in a RecyclerView. On each resume it passes three
 * resources (the postpaid subscription, the subscription list and the product list) to
 * Observable.a, together with Tuple3::new. Its success handler builds a new SubscriptionAdapter
 * from the resulting Tuple3 and the ElriFen view model with key 2. The fragment registers with
 * ElriFenService in onCreateView and unregisters in onDestroyView. When the service reports an
 * update, only the adapter's ElriFen row is refreshed, and the RecyclerView is not reloaded.
 */
package nl.elmeno.tmobile.my.fragment.main.subscription;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import nl.elmeno.android.legacy.util.ViewTools;
import nl.elmeno.java.tuple.Tuple3;
import nl.elmeno.tmobile.capi.model.entity.PriceHelper;
import nl.elmeno.tmobile.capi.model.entity.Product;
import nl.elmeno.tmobile.capi.model.entity.Subscription;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscription;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionProducts;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptions;
import nl.elmeno.tmobile.capi.net.CapiResources;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.adapter.SubscriptionAdapter;
import nl.elmeno.tmobile.my.databinding.FragmentSubscriptionBinding;
import nl.elmeno.tmobile.my.fragment.main.BaseMainFragment;
import nl.elmeno.tmobile.my.model.entity.App;
import nl.elmeno.tmobile.my.service.elrifen.ElriFenService;
import nl.elmeno.tmobile.my.service.elrifen.ElriFenServiceListener;
import nl.elmeno.tmobile.my.service.elrifen.ElriFenViewModel;

import rx.Observable;

/**
 * Shows the subscription, its named add-on products and a ElriFen view model row. It listens to
 * ElriFenService so that row can be refreshed in place.
 */
public class SubscriptionFragment extends BaseMainFragment<FragmentSubscriptionBinding> implements ElriFenServiceListener {

    /* * * * * *
     * FIELDS  *
     * * * * * */

    private static final DateFormat dateFormat = App.getDateFormat();

    /**
     * Replaced with a fresh instance on each successful load in onResume.
     */
    SubscriptionAdapter adapter;

    /**
     * Copy of the base binding, taken in onCreateView; elriFenServiceDidUpdate reads it to reach
     * the RecyclerView.
     */
    FragmentSubscriptionBinding binding2;
    /**
     * Set in onCreate and re-read in onCreateView whenever it no longer equals the service's
     * current view model with key 2.
     */
    ElriFenViewModel viewModel;

    /* * * * * * * * * * * * *
     * LIFECYCLE METHODS *
     * * * * * * * * * * * * */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the view model early, so the field is set even before any view is created.
        super.onCreate(savedInstanceState);

        // Model
        viewModel = ElriFenService.sharedInstance.getViewModel(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may return null; in that case there is no binding to copy, and no
        // listener is registered.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (view != null) {
            // binding2 stays null until a view has been created, and elriFenServiceDidUpdate
            // relies on that null check.
            binding2 = binding;

            // ViewModels
            if (viewModel == null || !viewModel.equals(ElriFenService.sharedInstance.getViewModel(2))) {
                // Catches the service having produced a different view model between onCreate and
                // view creation.
                viewModel = ElriFenService.sharedInstance.getViewModel(2);
            }

            // Register to ElriFenService
            ElriFenService.sharedInstance.addListener(this);

            // Set layout
            binding2.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super.onDestroyView, mirroring the registration in onCreateView, so
        // no update callbacks arrive for a destroyed view.
        ElriFenService.sharedInstance.removeListener(this);

        super.onDestroyView();
    }

    /* * * * * * * * * * * * * * *
     * LIFECYCLE METHODS         *
     * * * * * * * * * * * * * * */

    @Override
    public void onResume() {
        super.onResume();

        // Without a session there is nothing to load, and the screen is left as it is.
        if (session != null) {
            // Load data
            CapiResources resources = session.resourceProvider.getResources();
            // Every path below ends by calling hideProgress, in both the success handler and the
            // error handler.
            showProgress();

            // Only the second and third resources are given an exception handler, one that returns
            // null; the first resource has none.
            Observable.a(

                    resources.postpaidSubscription().asObservable(),
                    resources.postpaidSubscriptions().asObservable().d(exception -> {
                        return null;
                    }),
                    resources.postpaidSubscriptionProductList().asObservable().d(exception -> {
                        return null;
                    }),

                    Tuple3::new
            )
                    .a(bindToLifecycle())
                    .a(
                            data -> {
                                // Unpacked into named locals below, with a holding the
                                // subscription, b the subscription list and c the products.
                                Tuple3<PostpaidSubscription, PostpaidSubscriptions, PostpaidSubscriptionProducts> response = data;
                                getClass().getSimpleName();
                                hideProgress();

                                PostpaidSubscription subscription = response.a;
                                PostpaidSubscriptions subscriptions = response.b;
                                PostpaidSubscriptionProducts products = response.c;

                                // Holds the base product first, followed by the add-ons; only
                                // entries with a non-empty name are kept.
                                List<Product> addOnsList = new ArrayList<>();

                                if (subscription != null) {
                                    // postpaid user whose products and available products resources are both expired
                                    boolean postpaidStatusNotComplete = session.resourceProvider.isPostpaid()
                                            && (subscription.productsResource != null
                                            && subscription.productsResource.isExpired()) && (subscription.availableProductsResource != null
                                            && subscription.availableProductsResource.isExpired());

                                    // The bill card is hidden when both product resources are
                                    // expired for a postpaid user; otherwise the prepaid
                                    // information message is shown, which also makes the card
                                    // visible.
                                    if (postpaidStatusNotComplete) {
                                        ViewTools.setVisibility(getView(), R.id.billCard, View.GONE);
                                    } else {
                                        showMessage2(getString(R.string.account_prepaid_message_information));
                                    }

                                    // The list is filled only when the product resource arrived
                                    // with a product list. For example, a named base product plus
                                    // add-ons A (named) and B (empty name) gives [base, A].
                                    if (products != null && products.products != null) {
                                        if (subscription.product != null) {
                                            addOnsList.add(subscription.product);
                                        }
                                        addOnsList.addAll(products.products);

                                        // removal of products without a name
                                        List<Product> productsToRemove = new ArrayList<>(addOnsList.size());
                                        // Nameless entries are collected first and removed in a
                                        // second loop, because removing from addOnsList while
                                        // iterating it would throw
                                        // ConcurrentModificationException.
                                        for (Product p : addOnsList) {
                                            if (p.name == null || p.name.isEmpty()) {
                                                productsToRemove.add(p);
                                            }
                                        }
                                        for (int i = 0; i < productsToRemove.size(); i++) {
                                            addOnsList.remove(productsToRemove.get(i));
                                        }
                                    }
                                }

                                // Stays null when no subscription has status ACCEPTED; otherwise
                                // it holds the first one found in list order.
                                Subscription pendingSubscription = null;

                                if (subscriptions != null && subscriptions.subscriptions != null) {
                                    for (Subscription p : subscriptions.subscriptions) {
                                        if (p.status == Subscription.Status.ACCEPTED) {
                                            pendingSubscription = p;
                                            break;
                                        }
                                    }
                                }

                                // Passed to the adapter separately from postpaidStatusNotComplete
                                // and only checks the available-products resource.
                                boolean isExpired = subscription.availableProductsResource != null
                                        && subscription.availableProductsResource.isExpired();

                                ElriFenViewModel elriFenViewModel = ElriFenService.sharedInstance.getViewModel(2);
                                // A missing base product counts as 0, so the total then consists
                                // of the add-on amount alone.
                                int bcBaseAmount = (subscription.product == null) ? 0 : subscription.product.effectiveAmount(this.isHighlighted());

                                // The total passed to PriceHelper.formatAmount is the products'
                                // amount (0 when products is null) plus the base amount. For
                                // example, 1500 + 2000 gives formatAmount(3500).
                                adapter = new SubscriptionAdapter(delegate2, isHighlighted(), subscription, addOnsList, elriFenViewModel, PriceHelper.formatAmount((products == null ? 0 : products.getAmount(this.isHighlighted())) + bcBaseAmount),
                                        pendingSubscription, isExpired);

                                // Set layout
                                binding2.recyclerView.setAdapter(adapter);
                            },

                            error -> {
                                // Any failure of the combined load ends here, with the progress
                                // hidden and the generic error shown in the info text.
                                hideProgress();
                                showMessage2(getString(R.string.account_postpaid_generic_error));
                            }
                    );
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subscription;
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.my_profile);
    }

    @Override
    public String getPageName() {
        return "abonnement";
    }

    @Override
    public String getScreenName() {
        return "Customer profile";
    }

    /* * * * * * * * * * * * * * *
     * PRIVATE METHODS           *
     * * * * * * * * * * * * * * */

    void showMessage2(String message) {
        // show & update information text
        ViewTools.setTextById(getView(), R.id.infoText, message);
        // Makes the bill card visible again, undoing the GONE that the postpaid branch may have
        // set.
        ViewTools.setVisibility(getView(), R.id.billCard, View.VISIBLE);
    }

    /* * * * * * * * * * * * * *
     * PROTOCOL IMPLEMENTATION *
     * * * * * * * * * * * * * */

    @Override
    public void elriFenServiceDidUpdate() {
        // Work is posted to the UI thread, because it touches the RecyclerView adapter, whatever
        // thread the service calls from.
        getActivity().runOnUiThread(() -> {
            // Model updated
            getClass().getSimpleName();
            // Null until onCreateView has produced a view, so an update that arrives earlier is
            // ignored.
            if (binding2 != null) {
                SubscriptionAdapter adapter = (SubscriptionAdapter) binding2.recyclerView.getAdapter();

                // No adapter exists before the first successful load; in that case the next
                // onResume picks up the service's current model anyway.
                if (adapter != null) {
                    ElriFenViewModel elriFenViewModel = ElriFenService.sharedInstance.getViewModel(2);
                    // Skips the refresh when the service has no view model or its model still
                    // equals the one the adapter holds.
                    if (elriFenViewModel != null && !elriFenViewModel.equals(adapter.elriFen)) {

                        // Update adapter
                        adapter.elriFen = elriFenViewModel;
                        // Row position for key 1 is read before and after updateRowPositions, so
                        // the code can tell whether the new view model moved that row.
                        int bcdRowPosition = adapter.rowTypes.get(1);
                        adapter.updateRowPositions();
                        int newBcdRowPosition = adapter.rowTypes.get(1);

                        // Same position and changed position are reported through two different
                        // notifier calls, both given the new position.
                        if (bcdRowPosition == newBcdRowPosition) {
                            // row position unchanged
                            adapter.notifier.a(newBcdRowPosition);

                        } else {
                            // row position changed
                            adapter.notifier.b(newBcdRowPosition);
                        }
                    }
                }
            }
        });
    }
}
