/*
 * Shows one group of subscription bundles, with the user's current bundle on top and the group's
 * other products listed below, and lets the user add, switch or remove a bundle. onCreateView
 * builds a hidden header block and the row adapter. onResume loads the subscribed products and the
 * available groups together, resolves currentProduct and productGroup from selectedSku, and fills
 * the views. Row and current-product actions lead to showConfirmDialog, which submits the change,
 * refreshes cached resources, records analytics and shows a toast or an error. setSelectedSku has
 * to be called before onResume, because with no sku nothing is matched.
 */
package nl.elmeno.tmobile.my.fragment.main.subscription;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import nl.elmeno.android.adapter.ArrayAdapter;
import nl.elmeno.android.adapter.HeaderFooterAdapter;
import nl.elmeno.android.legacy.ui.Dialogs;
import nl.elmeno.java.tuple.Tuple2;
import nl.elmeno.tmobile.capi.model.entity.Product;
import nl.elmeno.tmobile.capi.model.entity.ProductGroup;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionAvailableProducts;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionProducts;
import nl.elmeno.tmobile.capi.net.CapiInterface;
import nl.elmeno.tmobile.capi.net.CapiResources;
import nl.elmeno.tmobile.my.fragment.main.BaseMainFragment;
import nl.elmeno.tmobile.my.model.IconLoader;
import nl.elmeno.tmobile.my.model.entity.App;
import nl.elmeno.tmobile.my.util.StringUtil;
import nl.elmeno.tmobile.my.view.subscription.ProductGroupHeaderView;
import nl.elmeno.tmobile.my.view.subscription.ProductInfoView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ProductGroupFragment extends BaseMainFragment {

	/*
	 * STATIC
	 */
	final static DateFormat dateFormat = App.getDateFormat();
	/**
	 * Amounts are kept in hundredths and multiplied by 0.01 before formatting, so 1250 is
	 * formatted from 12.5.
	 */
	final static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(App.getLocale());

	/*
	 * VARIABLES
	 */
	protected ListView listView;
	/**
	 * Vertical holder for the header, the current product view and the footer. It stays GONE until
	 * the first successful load.
	 */
	LinearLayout container;
	ProductGroupHeaderView headerView;
	ProductInfoView productInfoView;
	ArrayAdapter<Product, ProductInfoView> adapter;
	View footerView;

	/*
	 * VARIABLES
	 */
	protected String selectedSku = null;
    /**
     * The bundle the user already has. onResume matches it from selectedSku and replaces it with
     * the group's productMigratingFrom when that is set.
     */
    Product currentProduct = null;
    ProductGroup productGroup = null;

	/**
	 * Created in showConfirmDialog and dismissed by either the success handler or showError.
	 */
	Dialog progressDialog;

	/*
	 * SETTERS
	 */

	public final void setSelectedSku(String selectedSku) {
		this.selectedSku = selectedSku;
	}

	/*
	 * OVERRIDES
	 */

	@Override
	protected final int getLayoutId() {
		return 2130968657;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		// The rest of the setup runs only when the superclass returned a view, and it relies on
		// listView already being set at that point.
		final View v = super.onCreateView(inflater, viewGroup, savedInstanceState);
		if (v != null) {
			container = new LinearLayout(getActivity());
			container.setOrientation(LinearLayout.VERTICAL);
			container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			container.setVisibility(View.GONE);

			headerView = (ProductGroupHeaderView) inflater.inflate(2130968749, container, false);
			productInfoView = (ProductInfoView) inflater.inflate(2130968752, container, false);
			footerView = inflater.inflate(2130968753, container, false);

			container.addView(headerView);
			container.addView(productInfoView);
			container.addView(footerView);

			// Each row inflates its own ProductInfoView and binds one product, with currentProduct
			// passed alongside it.
			adapter = new ArrayAdapter<>(
				parent -> (ProductInfoView) inflater.inflate(2130968751, (ViewGroup) parent, false),
				(item, product) -> {
					item.bindProduct(product, currentProduct, false, isHighlighted(), () -> {
						getClass().getSimpleName();
						// Takes the group and the current product when the action runs, so the
						// confirmed change matches the text even if onResume replaces the fields
						// before OK is pressed.
						ProductGroup group = productGroup;
						Product temp = currentProduct;
						String text;
						if (product != null) {
							if (temp != null) {
								// The difference is in hundredths. For example, new 1500 minus
								// current 1000 gives 500, which is shown as the absolute 5.00 in
								// currency; the sign only chooses which of two wording strings is
								// used.
								int amount = product.effectiveAmount(isHighlighted()) - temp.effectiveAmount(isHighlighted());
								String between = currencyFormat.format(Math.abs((double) amount) * 0.01d);
								text = getString(2131296468, temp.name, product.name, between, getString(amount > 0 ? 2131296465 : 2131296464));
							} else {
								text = getString(2131296463, product.name, currencyFormat.format(product.effectiveAmount(isHighlighted()) * 0.01d));
							}
							if (!StringUtil.isNullOrEmpty(product.getOneTimePresentation(isHighlighted()))) {
								text += " " + getContext().getString(2131296904, product.getOneTimePresentation(isHighlighted()));
							}
						} else {
							// A null product means temp is being removed, and the wording depends
							// on whether its earliestEndDate has already passed.
							Date today = new Date();
							String dateString = dateFormat.format(temp.earliestEndDate);
							if (today.after(temp.earliestEndDate)) {
								text = getString(2131296467, temp.name, dateString);
							} else {
								text = getString(2131296466, temp.name, dateString);
							}
						}
						// Only OK goes on to showConfirmDialog; the cancel action is null.
						Dialogs.showConfirmDialogActions(getActivity(), getString(2131296469), text, () -> showConfirmDialog(group, temp, product), null, android.R.string.ok, android.R.string.cancel);
					});
				});

			// The list gets an adapter that combines container with the product rows; the third
			// argument is null.
			listView.setAdapter(new HeaderFooterAdapter(adapter, container, null));
		}
		return v;
	}

	@Override
	public void onDestroyView() {
		adapter = null;
		container = null;
		headerView = null;
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
        // Without a session nothing is loaded, and the views keep their current state.
        if (session != null) {
	        CapiInterface capiInterface = session.capiInterface;
	        CapiResources resources = capiInterface.getResources();
	        showProgress();
            // Loads the subscribed product list and the available products, and combines each pair
            // into a Tuple2 whose a and b fields the success handler reads.
            Observable.a(
                    resources.postpaidSubscriptionProductList().observe(),
			        resources.postpaidSubscriptionAvailableProducts().observe().d(throwable -> {
				        return null;
			        }),
		        (productList, addOns) -> {
			        return new Tuple2<>(productList, addOns);
		        }
	        ).a(bindToLifecycle()).a(
			        info -> {
                        getClass().getSimpleName();
				        hideProgress();
				        PostpaidSubscriptionProducts subscriptionProducts = info.a;
				        PostpaidSubscriptionAvailableProducts availableProducts = info.b;

				        if (container.getVisibility() != View.VISIBLE) {
					        container.setVisibility(View.VISIBLE);
				        }
                        // Determine subscribed product
                        currentProduct = null;
                        // Takes the first subscribed product whose code equals selectedSku,
                        // ignoring case. With no match, currentProduct stays null.
                        if (selectedSku != null && subscriptionProducts != null && subscriptionProducts.products != null) {
						        for (Product product : subscriptionProducts.products) {
							        if (selectedSku.equalsIgnoreCase(product.code)) {
								        currentProduct = product;
					        break;
						        }
                    }
                }
				        // Determine selected package
                productGroup = null;
                // When the group holding selectedSku has a productMigratingFrom, that product
                // overrides the match above.
                if (selectedSku != null && availableProducts != null) {
							productGroup = availableProducts.findByProductCode(selectedSku);
							if (productGroup != null && productGroup.productMigratingFrom != null) {
								currentProduct = productGroup.productMigratingFrom;
							}
                }

                // The result can arrive while getContext returns null, and in that case the page
                // is not reported.
                if (getContext() != null) {
                    showMessage(getPageName());
                }
                headerView.setProductGroup(productGroup);

				        // Bound with no comparison product. Its action calls showConfirmDialog
				        // directly with to null, which is a removal, and it skips the confirmation
				        // text that rows build.
				        productInfoView.bindProduct(currentProduct, null, true, isHighlighted(),
						        () -> {
							        getClass().getSimpleName();
							        showConfirmDialog(null, currentProduct, null);
						        }
				        );

				        // The footer shows only when there are products to list and a current
				        // product exists.
				        if (productGroup != null && productGroup.products != null && productGroup.products.size() > 0) {
					        footerView.setVisibility(currentProduct != null ? View.VISIBLE : View.GONE);

					        // Sorts a copy, so the group's own list keeps its order. Rows go from
					        // the highest effective amount to the lowest, for example 2000, 1500,
					        // 1000.
					        ArrayList<Product> allProducts = new ArrayList<>(productGroup.products);
					        Collections.sort(allProducts,
							        (p1, p2) -> {
								        return Integer.compare(p2.effectiveAmount(isHighlighted()), p1.effectiveAmount(isHighlighted()));
							        }
					        );
					        adapter.setItems(allProducts);
				        } else {
					        // A missing or empty group clears the rows.
					        footerView.setVisibility(View.GONE);
					        adapter.setItems(null);
				        }
			        },
			        throwable -> {
                        getClass().getSimpleName();
                        hideProgress();
			        }
                );
        }
	}

	private void showConfirmDialog(final ProductGroup productGroup, final Product from, final Product to) {
        // Dismisses the dialog tracked by Dialogs before opening the progress dialog that both
        // outcome handlers later dismiss.
        Dialogs.dismissDialog();
        progressDialog = Dialogs.showProgressDialog(getActivity(), getActivity().getLayoutInflater().inflate(2130968626, null));

        // The tracked label depends on which side is null: no from is an addition, no to is a
        // removal, and both set is a switch.
        if (from == null) {
	        openPage(getString(2131296511), "Koop", to.name);
        } else if (to == null) {
	        openPage(getString(2131296511), "Verwijder", from.name);
        } else {
	        openPage(getString(2131296511), "Wissel", to.name);
        }
		CapiInterface capiInterface = session.capiInterface;
		// Both product resources are invalidated so the product list fetched next is not a cached
		// one.
		capiInterface.getResources().postpaidSubscriptionProducts().invalidate();
		capiInterface.getResources().postpaidSubscriptionProductList().invalidate();

		capiInterface.getResources().postpaidSubscriptionProductList().observe().a(bindToLifecycle()).a(
				(postpaidProductList) -> {
					// The request carries the freshly loaded list and the codes of the old and the
					// new bundle, and either code may be null.
					nl.elmeno.tmobile.capi.model.request.PostpaidSubscriptionProducts postpaidProducts = new nl.elmeno.tmobile.capi.model.request.PostpaidSubscriptionProducts(postpaidProductList, (from != null ? from.code : null), (to != null ? to.code : null));
					capiInterface.getActions().postpaidSubscriptionProducts().submit(postpaidProducts).a(bindToLifecycle()).a(AndroidSchedulers.a())
							.a(
									done -> {
										// Success sets an expiry on both product resources and
										// invalidates the available products, so the next onResume
										// reloads the groups.
										capiInterface.getResources().postpaidSubscriptionProducts().expireAfter(120000L);
										capiInterface.getResources().postpaidSubscriptionProductList().expireAfter(120000L);
										capiInterface.getResources().postpaidSubscriptionAvailableProducts().invalidate();
										openPage(getString(2131296511), getString(2131296306), getString(2131296508));
										trackTransaction(productGroup, from, to, true);
										// Purchase details are reported only when something is
										// added or switched to. The price is the string of the
										// amount times 0.01, so 1000 becomes 10.0.
										if (to != null) {
											String txPrice = String.valueOf(to.effectiveAmount(isHighlighted()) * 0.01d);
											List<HashMap<String, String>> products = new ArrayList<>();
											HashMap<String, String> item = new HashMap<>();
											item.put("name", to.name);
											item.put("sku", to.code);
											if (productGroup != null) {
												item.put("category", productGroup.name);
											}
											item.put("price", txPrice);
											item.put("currency", "EUR");
											item.put("quantity", "1");
											products.add(item);
											showSelectionList(txPrice, "0", "0", products);
										}

										// The icon and name come from the new bundle, or from the
										// removed one when to is null.
										String iconname = to != null ? to.code : from != null ? from.code : null;
										String itemName = to != null ? to.name : from != null ? from.name : null;
										progressDialog.dismiss();
										View toastView = getActivity().getLayoutInflater().inflate(2130968623, null);
										ImageView icon = (ImageView) toastView.findViewById(android.R.id.icon);
										icon.setImageResource(IconLoader.getIconResource(iconname, IconLoader.IconSize.ICON_64));
										toastHelper.show(toastView, getString(to != null ? 2131296677 : 2131296685, itemName));
										// Runs last, after the toast is shown.
										delegate2.onSubscriptionChanged();
									},
									error -> {
										// A failed submit invalidates all three resources so the
										// next load does not reuse cached data.
										capiInterface.getResources().postpaidSubscriptionProducts().invalidate();
										capiInterface.getResources().postpaidSubscriptionProductList().invalidate();
										capiInterface.getResources().postpaidSubscriptionAvailableProducts().invalidate();
										showError(productGroup, from, to);
									});
				},
				error -> {
					// If the fresh product list cannot be loaded, nothing is submitted and only
					// the error path runs.
					showError(productGroup, from, to);
				});
    }

	/**
	 * Builds a single analytics event, and which keys it holds depends on which of from and to are
	 * set.
	 */
	private void trackTransaction(final ProductGroup productGroup, final Product from, final Product to, boolean success) {
		boolean fromNotNull = from != null, toNotNull = to != null;

		Bundle params = new Bundle();
        if (productGroup != null) {
	        params.putString("bundle_product_group_name", productGroup.name);
        }
		// change_type is add when from is null, remove when only to is null, and switch when both
		// are set.
		params.putString("change_type", (fromNotNull ? (toNotNull ? "switch" : "remove") : "add"));
		if (fromNotNull) {
			params.putString("original_bundle_sku", from.code);
			params.putString("original_bundle_name", from.name);
			params.putInt("original_bundle_price", from.effectiveAmount(isHighlighted()));
			params.putInt("original_bundle_discount", from.savings(isHighlighted()));
			Date endDate = from.promotionEndDate();
			if (endDate != null) {
				params.putString("original_bundle_discount_end_date", App.getDateFormat().format(endDate));
			}
		}
		if (toNotNull) {
			params.putString("new_bundle_sku", to.code);
			params.putString("new_bundle_name", to.name);
			params.putInt("new_bundle_price", to.effectiveAmount(isHighlighted()));
            int discount = to.savings(isHighlighted());
            // Only a positive saving marks the transaction as promotional and adds the discount
            // keys; zero or below counts as without promotion.
            if (discount > 0) {
	            params.putString("transaction_promotion", "transaction_with_promotion");
                params.putInt("transaction_discount", discount);
                params.putInt("new_bundle_discount", discount);
                Date endDate = to.promotionEndDate();
							if (endDate != null) {
					params.putString("new_bundle_discount_end_date", App.getDateFormat().format(endDate));
				}
			} else {
					params.putString("transaction_promotion", "transaction_without_promotion");
            }
            boolean showPromo = isHighlighted();
            params.putInt("one_time_cost", to.oneTimePrice.getAmount(showPromo));
		}
		// The new monthly amount minus the old one, in hundredths, with a missing side counting as
		// 0. Removing a 1000 bundle gives -1000, and switching from 1000 to 1500 gives 500.
		int txPrice = (toNotNull ? to.effectiveAmount(isHighlighted()) : 0) - (fromNotNull ? from.effectiveAmount(isHighlighted()) : 0);
		params.putInt("monthly_price_difference", txPrice);
		params.putString("transaction_success", success ? "success" : "failure");
		trackEvent("bundle_change", params);
		if (toNotNull) {
			logPurchaseResult(to.name, success);
		}
	}

	final void showError(final ProductGroup productGroup, final Product from, final Product to) {
		// Expects progressDialog to have been created by showConfirmDialog before it runs.
		progressDialog.dismiss();
		openPage(getString(2131296511), getString(2131296306), getString(2131296506));
		trackTransaction(productGroup, from, to, false);
		Dialogs.showAlertDialog(getActivity(), 2131296497, getString(2131296490, to != null ? to.name : from != null ? from.name : null));
	}

	/*
	 * TRACKING
	 */

	@Override
	public final String getPageName() {
        // Uses the group name, falls back to the current product name, and gives plain bundels_
        // when both are null.
        return "bundels_" + (productGroup != null ? productGroup.name : currentProduct != null ? currentProduct.name : "");
	}

}
