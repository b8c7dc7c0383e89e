/*
 * Lists the product groups offered for the subscription as tappable rows. On resume the fragment
 * registers productsListener with session.model, and it removes it on pause. Each onData delivery
 * clears productGroupList and builds one inflated row per group, skipping Visual Voicemail groups.
 * A row shows the group's name, strapline, product count, an icon taken from the first product,
 * and the lowest price. Each row carries its ProductGroup as its tag, so onClick can open that
 * group's first product. Each delivery or error also requests the postpaid subscription resource;
 * if that request fails, the fragment shows the prepaid information text and hides the bill card.
 */
package nl.elmeno.tmobile.my.fragment.main.subscription;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.NumberFormat;

import nl.elmeno.android.legacy.listener.DataListener;
import nl.elmeno.android.legacy.util.ViewTools;
import nl.elmeno.tmobile.capi.model.entity.Product;
import nl.elmeno.tmobile.capi.model.entity.ProductGroup;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionAvailableProducts;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.fragment.main.MainCompatFragment;
import nl.elmeno.tmobile.my.model.IconLoader;
import nl.elmeno.tmobile.my.model.entity.App;

public class AvailableProductsFragment extends MainCompatFragment {

    /* * * * * *
     * FIELDS  *
     * * * * * */

    private final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(App.getLocale());

    /**
     * Assigned in onCreateView only when both a session and a view exist, so it stays null
     * otherwise.
     */
    private ScrollView scrollView;

    /* * * * * * * * * * * * *
     * VIEW LIFECYCLE METHODS *
     * * * * * * * * * * * * */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may return a null view; the back button and scrollView are wired only
        // when both a session and a view are present.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (session != null && view != null) {
            setClickListeners(this, view, R.id.backButton);
            scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (session != null) {
            // Paired with the removal in onPause, so the listener is registered only while the
            // fragment is resumed.
            session.model.addListener(productsListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed here and added again in onResume, so a paused or destroyed fragment gets no
        // deliveries and resumes never stack up listeners.
        if (session != null) {
            session.model.removeListener(productsListener);
        }
    }

    /* * * * * * * * * * * * * * * * * *
     * INTERFACE METHODS AND CALLBACKS *
     * * * * * * * * * * * * * * * * * */

    private final DataListener<PostpaidSubscriptionAvailableProducts> productsListener
            = new DataListener<PostpaidSubscriptionAvailableProducts>() {
        // Rebuilds the whole list from one PostpaidSubscriptionAvailableProducts delivery; a null
        // delivery still hides the progress indicator and shows the empty row.
        @Override
        public void onData(PostpaidSubscriptionAvailableProducts data) {
            // Rows are built only while the fragment is attached and its view exists, because
            // getView() and getActivity() are dereferenced below.
            if (isAdded() && getView() != null) {
                ViewTools.setVisibility(getView(), android.R.id.progress, View.GONE);

                ViewGroup productGroupList = (ViewGroup) getView().findViewById(R.id.productGroupList);
                // Clearing first means a repeated delivery replaces the rows instead of appending
                // a second copy.
                productGroupList.removeAllViews();
                // Set only when a row is actually added, so a null delivery, an empty group list,
                // or a list holding only Visual Voicemail groups all end in the empty-state row
                // below.
                boolean addedProducts = false;

                if (data != null) {
                    for (ProductGroup item : data.productGroups) {
                        // A substring match, so any group whose name contains the phrase anywhere
                        // is left out of the list and does not count toward addedProducts.
                        if (item.name.contains("Visual Voicemail")) {
                            continue;
                        }
                        addedProducts = true;
                        // Inflated with no parent; the row only gets a parent when addView
                        // attaches it to productGroupList at the end of the loop.
                        View layout = getActivity().getLayoutInflater().inflate(R.layout.list_item_bundle, null);
                        ViewTools.setTextById(layout, R.id.title, item.name);
                        if (item.strapline != null && item.strapline.length() > 0) {
                            ViewTools.setTextById(layout, R.id.description, item.strapline);
                        } else
                            ViewTools.setVisibility(layout, R.id.description, View.GONE);
                        // the option count shows the number of products in the group
                        ViewTools.setTextById(layout, R.id.optionCount, String.valueOf(item.products.size()));
                        // group icon, taken from the first product
                        if (item.products.size() > 0)
                            ((TextView) layout.findViewById(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(IconLoader.getIconResource(item.products.get(0).code, IconLoader.IconSize.ICON_26), 0, R.drawable.ic_menu_arrow_gray, 0);
                        // headers 'option'(s)
                        if (item.products.size() > 1) {
                            // Two or more products show the optionText header and the plural
                            // label, for example size 3 gives "producten".
                            ViewTools.setVisibility(layout, R.id.optionText, View.VISIBLE);
                            ViewTools.setTextById(layout, R.id.optionPlural, "producten");
                        } else {
                            // A group of one product gets the singular label and no optionText
                            // header; a group of zero products takes this branch too.
                            ViewTools.setVisibility(layout, R.id.optionText, View.GONE);
                            ViewTools.setTextById(layout, R.id.optionPlural, "product");
                        }
                        // prices: lowest price within the group
                        int price = Integer.MAX_VALUE;
                        for (Product product : item.products) {
                            // Keeps the minimum amount across the group's products. For example,
                            // amounts 500 and 250 leave 250, which prints as 2.50 in the locale's
                            // currency format below.
                            price = Math.min(product.getAmount(isHighlighted()), price);
                        }
                        // A lowest amount of zero or less is shown as the free string, and
                        // optionPrice is made INVISIBLE so that it still keeps its space in the
                        // row.
                        if (price <= 0) {
                            ViewTools.setTextFromResource(layout, R.id.price, R.string.free);
                            ViewTools.setVisibility(layout, R.id.optionPrice, View.INVISIBLE);
                        } else {
                            // Amounts are divided by 100 before formatting, so 1250 becomes 12.5
                            // and is formatted as 12.50 in the app locale's currency.
                            ViewTools.setTextById(layout, R.id.price, currencyFormat.format((float) price / 100));
                        }
                        // assign the product group data record to the layout's tag (for later processing)
                        layout.setTag(item);
                        // The fragment itself handles the click, and onClick finds the group
                        // through the tag set just above.
                        layout.setOnClickListener(AvailableProductsFragment.this);
                        // add the row
                        productGroupList.addView(layout);
                    }
                }

                // Issued on every delivery, whatever the data holds. Success is ignored; only a
                // failure changes the screen, by showing the prepaid information text and hiding
                // billCard.
                session.resourceProvider.getResources().postpaidSubscription().asObservable()
                        // bind the observable's return stream to the object lifecycle and dispose accordingly
                        .a(bindToLifecycle())
                        .a(
                                subscription -> {
                                },
                                error -> {
                                    showInfoText(new SpannableString(getString(R.string.account_prepaid_message_information)));
                                    // hide the bill details card
                                    ViewTools.setVisibility(getView(), R.id.billCard, View.GONE);
                                }
                        );

                // Shown when no row was added, so the list never appears blank once loading
                // finishes.
                if (!addedProducts) {
                    View layout = getActivity().getLayoutInflater().inflate(R.layout.list_item_bundle_empty, null);
                    productGroupList.addView(layout);
                }
            }
        }

        // Unlike onData, this leaves the progress indicator and any existing rows untouched and
        // only repeats the postpaid subscription request.
        @Override
        public void onError(Throwable throwable) {
            if (isAdded()) {
                session.resourceProvider.getResources().postpaidSubscription().asObservable()
                        // bind the observable's return stream to the object lifecycle and dispose accordingly
                        .a(bindToLifecycle())
                        .a(
                                subscription -> {
                                },
                                error -> {
                                    showInfoText(new SpannableString(getString(R.string.account_prepaid_message_information)));
                                    // hide the bill details card
                                    ViewTools.setVisibility(getView(), R.id.billCard, View.GONE);
                                }
                        );
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Product rows are recognised by their ProductGroup tag; any other view falls through to
        // the id-based handling.
        if (v.getTag() != null && v.getTag() instanceof ProductGroup) {

            // navigate to product with first product in group
            ProductGroup productGroup = (ProductGroup) v.getTag();
            // A group with a null or empty product list does nothing on click, because there is no
            // first product code to open.
            if (productGroup != null && productGroup.products != null && productGroup.products.size() > 0) {
                String code = productGroup.products.get(0).code;
                // Opens the group's first product, the same product whose code supplied the row
                // icon.
                delegate2.openProduct(code);
            }

        } else {
            switch (v.getId()) {
                case R.id.backButton:
                    delegate2.navigateBack();
                    break;
                default:
                    // Clicks on ids this fragment does not handle are passed on to the base class.
                    super.onClick(v);
                    break;
            }
        }
    }

    /* * * * * * * * * * * * * * *
     * PROTECTED METHODS         *
     * * * * * * * * * * * * * * */

    @Override
    public int getLayoutId() {
        // This layout must contain the productGroupList, progress, title, price and billCard ids
        // that the code above looks up.
        return R.layout.fragment_prepaid_available_products;
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.product_overview);
    }

    @Override
    public String getPageName() {
        // A fixed page name string, returned whenever the base class asks for the page name.
        return "bundles_aanpassen";
    }

}
