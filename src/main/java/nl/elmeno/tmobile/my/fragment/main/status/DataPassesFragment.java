/*
 * Shows the data-pass (add-on) status screen: days left on the bundle, data used, the add-on
 * services that can be bought, and the purchase flow for one of them. On resume, two loads start
 * in parallel. The bundle-status load fills the days chart and then chains the data-bundle load.
 * That in turn loads available services and builds one ProductInfoView row per service. The
 * product load decides whether the buy-data layout shows and which product its button opens.
 * Choosing a service goes through confirm dialogs into buyService, which refreshes cached
 * resources and closes the screen on success.
 */
package nl.elmeno.tmobile.my.fragment.main.status;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;

import nl.elmeno.android.legacy.listener.DataListener;
import nl.elmeno.android.legacy.ui.ConfirmListener;
import nl.elmeno.android.legacy.ui.Dialogs;
import nl.elmeno.android.legacy.util.ViewTools;
import nl.elmeno.tmobile.capi.model.entity.ProductGroup;
import nl.elmeno.tmobile.capi.model.entity.Service;
import nl.elmeno.tmobile.capi.model.entity.ServiceGroup;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionAvailableProducts;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionAvailableServices;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.common.view.CirclePercentage;
import nl.elmeno.tmobile.my.fragment.main.MainCompatFragment;
import nl.elmeno.tmobile.my.model.Model;
import nl.elmeno.tmobile.my.model.entity.App;
import nl.elmeno.tmobile.my.model.oldcapi.PostpaidBundleStatus;
import nl.elmeno.tmobile.my.model.oldcapi.PostpaidDataBundleStatus;
import nl.elmeno.tmobile.my.model.oldcapi.parent.Bundle;
import nl.elmeno.tmobile.my.model.oldcapi.parent.BundleStatus;
import nl.elmeno.tmobile.my.model.oldrules.TMDataResetRule;
import nl.elmeno.tmobile.my.ndp.NdpUtil;
import nl.elmeno.tmobile.my.view.subscription.ProductInfoView;

public class DataPassesFragment extends MainCompatFragment {
   /**
    * Progress dialog shown while a purchase runs; it is set in the confirm handler before
    * buyService starts and dismissed by both purchase callbacks, so it must be assigned first.
    */
   Dialog dialog;

   /**
    * One format shared by every instance, used for all end and valid-until dates on this screen.
    */
   static final DateFormat dateFormat = App.getDateFormat();

   /**
    * Set only when the loaded status is a PostpaidBundleStatus; showServices falls back to its end
    * date when a service has no valid-until date, and leaves the text empty while this is null.
    */
   protected BundleStatus bundleStatus;
   /**
    * Set from the chained data-bundle load before showServices runs, so showServices and the
    * purchase error path can read its capped flag.
    */
   protected PostpaidDataBundleStatus dataBundleStatus;
   /**
    * First product of this group is what the buy-data button opens; it stays null until the
    * product load finds a group.
    */
   protected ProductGroup productGroup;

   /**
    * First step of the load chain: fills the days chart, then starts the data-bundle load whether
    * or not the status was postpaid.
    */
   private final DataListener<BundleStatus> bundleStatusListener =
         new DataListener<BundleStatus>() {
            @Override
            public void onData(BundleStatus bundleStatus) {
               // Async results can arrive after the fragment is detached, so nothing touches views
               // without an activity.
               if (getActivity() != null) {
                  if (bundleStatus instanceof PostpaidBundleStatus) {

                     DataPassesFragment.this.bundleStatus = bundleStatus;

                     // Days are shown as a share of a 30-day period, capped at 100: 15 days gives
                     // round(50.0) = 50, 45 days gives 150 which becomes 100.
                     if (bundleStatus.endDate > 0) {
                        final long daysRemaining = bundleStatus.getDaysRemaining();
                        ViewTools.setTextById(DataPassesFragment.this.getView(), R.id.data_pass_days, Long.toString(daysRemaining));
                        CirclePercentage percentage = (CirclePercentage) DataPassesFragment.this.getView().findViewById(R.id.data_pass_chart);
                        percentage.setPercentage(Math.min(Math.round(daysRemaining / 30f * 100), 100));
                        percentage.setColor(DataPassesFragment.this.getResources().getColor(R.color.button_green));
                     }
                     // Written outside the endDate check, so a postpaid status with endDate of
                     // zero or less still formats that value as a date.
                     ViewTools.setTextById(DataPassesFragment.this.getView(), R.id.data_pass_end_date, DataPassesFragment.this.getString(R.string.data_pass_end_date, dateFormat.format(new Date(bundleStatus.endDate))));

                  } else {
                     // Non-postpaid statuses hide the whole days/end-date block instead.
                     ViewTools.setVisibility(DataPassesFragment.this.getView(), R.id.data_pass_status, View.GONE);
                  }
                  // Chained here rather than in onResume so that bundleStatus is already stored
                  // when showServices later builds its valid-until texts.
                  DataPassesFragment.this.session.oldCapi.loadDataBundleStatus(dataBundleStatusListener);
               }
            }

            @Override
            public void onError(final Throwable throwable) {
               showErrorDialog(throwable);
            }
         };

   private final DataListener<PostpaidDataBundleStatus> dataBundleStatusListener =
         new DataListener<PostpaidDataBundleStatus>() {
            @Override
            public void onData(final PostpaidDataBundleStatus dataBundleStatus) {
               if (getActivity() != null) {
                  updateDataBundleStatus(dataBundleStatus);
               }
            }

            @Override
            public void onError(final Throwable throwable) {
               StringBuilder sb = new StringBuilder();
               sb.append("e2: ").append(throwable.getMessage());
               showErrorDialog(throwable);
            }
         };

   /**
    * Decides whether the buy-data layout is offered; a load failure leaves its visibility
    * unchanged.
    */
   private final DataListener<PostpaidSubscriptionAvailableProducts> availableProductsListener =
         new DataListener<PostpaidSubscriptionAvailableProducts>() {
            public void onData(final PostpaidSubscriptionAvailableProducts products) {
               if (getActivity() != null) {
                  // The lookup runs twice with the same argument; the stored group is the one the
                  // buy button reads.
                  if (products.findGapOrDataGroup(false) != null) {
                     productGroup = products.findGapOrDataGroup(false);
                     ViewTools.setVisibility(getView(), R.id.buy_data_layout, View.VISIBLE);
                  } else {
                     ViewTools.setVisibility(getView(), R.id.buy_data_layout, View.GONE);
                  }
               }
            }

            public void onError(final Throwable throwable) {
            }
         };

   @Override
   public String getScreenName() {
      return "mb_aanvullen";
   }

   @Override
   public int getLayoutId() {
      return R.layout.data_passes_fragment;
   }

   @Override
   protected CharSequence getTitle() {
      return getString(R.string.string_data_passes);
   }

   @Override
   public void onResume() {
      super.onResume();
      if (session != null) {
         // While the model still holds an active purchase timeout, the screen loads nothing and
         // shows a dialog that closes it.
         if (NdpUtil.isCapiTimeoutActive(model)) {
            showConfirmDialog();
         } else {
            CirclePercentage percentage = (CirclePercentage) getView().findViewById(R.id.data_pass_chart);
            percentage.setColor(getResources().getColor(R.color.button_green));

            // The layout may not contain this button, so the listener is only attached when it
            // exists.
            Button buyDataButton = ButterKnife.findById(getView(), R.id.buy_data_button);
            if (buyDataButton != null) {
               buyDataButton.setOnClickListener(v -> {
                  if (productGroup != null && productGroup.products != null &&
                        productGroup.products.size() > 0) {
                     // Only the first product in the group is offered; an empty or missing list
                     // makes the click do nothing.
                     final String productId = productGroup.products.get(0).id;
                     delegate2.showProduct(productId);
                  }
               });
            }

            // The two loads run independently; only the bundle-status one continues into services.
            session.oldCapi.loadBundleStatus(bundleStatusListener);
            session.oldCapi.loadAvailableProducts(availableProductsListener);
         }
      }
   }

   /**
    * Fills the data circle and labels, then loads the purchasable services; a null status changes
    * nothing and starts no load.
    */
   private void updateDataBundleStatus(PostpaidDataBundleStatus dataBundleStatus) {
      if (!isDetached()) {
         if (dataBundleStatus != null) {
            this.dataBundleStatus = dataBundleStatus;
         }
         if (dataBundleStatus != null) {
            final TextView dataPassLabel = (TextView) getView().findViewById(R.id.data_left_value);

            // Ratio of totalAmount to usedAmount as a percent: total 500 and used 1000 give
            // round(0.5 × 100) = 50. With usedAmount zero the float division gives infinity, or
            // NaN when both are zero, which Math.round turns into Integer.MAX_VALUE or 0.
            int percent = Math.round((float) (dataBundleStatus.totalAmount) / (float) (dataBundleStatus.usedAmount) * 100f);

            CirclePercentage percentage = (CirclePercentage) getView().findViewById(R.id.circle_percentage);
            percentage.setAnimatePercentage(percent);
            // Above 50 no colour is set here, so the circle keeps the green set in onResume; 21–50
            // turns orange, 20 and below maroon.
            if (percent > 20 && percent <= 50) {
               int orange = getResources().getColor(R.color.orange);
               dataPassLabel.setTextColor(orange);
               percentage.setColor(orange);
            } else if (percent <= 20) {
               int maroon = getResources().getColor(R.color.maroon);
               dataPassLabel.setTextColor(maroon);
               percentage.setColor(maroon);
            }

            // A KB-typed Bundle is built only to format raw amounts and supply the unit label, so
            // both amounts are read as kilobytes.
            final Bundle data = new Bundle();
            data.unitType = Bundle.UnitType.KB;
            dataPassLabel.setText(data.formatValue(dataBundleStatus.totalAmount));

            // With nothing used, fixed texts replace the used-amount label and no unit is written.
            if (dataBundleStatus.usedAmount <= 0) {
               ViewTools.setTextById(getView(), R.id.data_pass_used, "geen");
               ViewTools.setTextById(getView(), R.id.data_pass_left, "databundel");
            } else {
               ViewTools.setTextById(getView(), R.id.data_left_unit, data.getUnitLabel());
               ViewTools.setTextById(getView(), R.id.data_pass_left,
                     data.formatValue(dataBundleStatus.usedAmount) + " " + data.getUnitLabel());
            }

            // bindToLifecycle ties the subscription to this fragment's lifecycle; the result is
            // cast to the postpaid type that showServices expects.
            this.session.capi.resources().availableServices().load()
                  .compose(bindToLifecycle())
                  .subscribe(availableServices -> {
                     showServices((PostpaidSubscriptionAvailableServices) availableServices);
                  }, throwable -> {
                     showErrorDialog((Throwable) throwable);
                  });
         }
      }
   }

   /**
    * Rebuilds the services list from scratch; the final flag decides between the capped status
    * text and an empty-list placeholder.
    */
   private void showServices(PostpaidSubscriptionAvailableServices availableServices) {
      ViewTools.setVisibility(getView(), android.R.id.progress, View.GONE);

      final ViewGroup servicesList = (ViewGroup) getView().findViewById(R.id.services_list);
      // Clearing first keeps repeated loads from stacking duplicate rows.
      servicesList.removeAllViews();
      servicesList.setVisibility(View.VISIBLE);

      boolean isNdpOo = false;
      for (final ServiceGroup group : availableServices.serviceGroups) {

         // Sorted on a copy in the services' natural order, leaving the group's own list
         // untouched.
         final List<Service> services = new ArrayList<>(group.services);
         Collections.sort(services);
         // Same fallback text for every service in the group; empty when no postpaid bundle status
         // was stored.
         final String defaultInformation = bundleStatus == null ? "" : getString(R.string.service_valid_until,
               dateFormat.format(new Date(bundleStatus.endDate)));

         for (final Service service : services) {
            String additionalInformation = defaultInformation;
            // A service's own valid-until date overrides the bundle end date.
            if (service.validUntilDate != null) {
               additionalInformation = getString(R.string.service_valid_until,
                     dateFormat.format(service.validUntilDate));
            }

            // Requires some date to exist; without either source the row keeps the plain text.
            if (service.code != null && "NDPOO".equals(service.code)
                  && (service.validUntilDate != null || bundleStatus != null)) {
               // This service shows the day before its end date
               Calendar validUntil = Calendar.getInstance();
               if (service.validUntilDate != null) {
                  validUntil.setTime(service.validUntilDate);
               } else {
                  validUntil.setTime(new Date(bundleStatus.endDate));
               }
               // An end on day N is therefore displayed as day N − 1, using whichever date was
               // chosen above.
               validUntil.add(Calendar.DATE, -1);

               Date ndpDate = validUntil.getTime();
               additionalInformation =
                     getString(R.string.additional_ndp_service_valid_until, dateFormat.format(ndpDate));
            }

            final ProductInfoView view =
                  (ProductInfoView) getActivity().getLayoutInflater().inflate(R.layout.product_info_view, null);
            // Tapping a row starts the confirm flow for that service only.
            view.bindService(service, additionalInformation, isHighlighted(),
                  () -> showServiceConfirm(service));

            servicesList.addView(view);

            // Set for every row added, so the checks below only act when no services were listed.
            isNdpOo = true;
         }
      }

      // Capped bundles with no services show the status text in the end-date label instead of the
      // placeholder.
      if (!isNdpOo && dataBundleStatus.capped) {
         ViewTools.setTextById(this.getView(), R.id.data_pass_end_date, this.getString(R.string.data_pass_status));
      } else if (!isNdpOo) {
         servicesList.addView(getActivity().getLayoutInflater()
               .inflate(R.layout.services_empty_view, null));
      }
   }

   private void showErrorDialog(Throwable t) {
      if (getActivity() != null) {
         Dialogs.showAlertDialog(getActivity(), R.string.error, t.getMessage());
      }
   }

   /**
    * Runs checks in order: a pending NDP dialog wins (a true result stops here), then an active
    * purchase timeout, and only then the purchase confirmation.
    */
   private void showServiceConfirm(final Service service) {
      if (!NdpUtil.showNdpDialogIfDue(getActivity(), model)) {
         if (NdpUtil.isCapiTimeoutActive(model)) {
            showConfirmDialog();
         } else {
            Dialogs.showConfirmDialog(getActivity(), "Bevestig",
                  getString(R.string.data_pass_confirm_buy,
                        service.getPresentation(isHighlighted()), service.initialSizePresentation + "-aanvuller"),
                  new ConfirmListener() {
                     public void onConfirm() {
                        // The confirm dialog is closed before the progress dialog opens, and the
                        // progress dialog is stored before buyService so its callbacks can dismiss
                        // it.
                        Dialogs.dismissDialog();
                        dialog = Dialogs.showProgressDialog(getActivity(),
                              getActivity().getLayoutInflater().inflate(R.layout.progress_view, null));
                        buyService(service);
                     }
                  }, R.string.purchase);
         }
      }
   }

   private void buyService(final Service service) {
      // Runs the purchase through the older API and reports the result to analytics, the card
      // view, page tracking and a toast or alert.
      this.session.oldCapi.buyDataBundle(service.code, new DataListener() {
         public void onData(Object object) {
            if (DataPassesFragment.this.getActivity() != null) {
               // Records the purchase in the model so later NdpUtil checks on this screen can see
               // it.
               NdpUtil.saveNdpTimestamp(model);
               NdpUtil.setCapiTimeout(model, 120_000L);

               final String formattedAmount = String.valueOf(
                     service.getAmount(false) * 0.01);
               ArrayList productList = new ArrayList();
               HashMap product = new HashMap();
               product.put("name", service.description);
               product.put("sku", service.code);
               product.put("category", "MB-aanvuller");
               product.put("price", formattedAmount);
               product.put("currency", "EUR");
               product.put("quantity", "1");
               productList.add(product);

               DataPassesFragment.this.showSelectionList(formattedAmount, "0", "0", productList);
               DataPassesFragment.this.showCard(service.code, service.description, service.initialSize, "mb",
                     service.getAmount(DataPassesFragment.this.isHighlighted()), 0, DataPassesFragment.this.isHighlighted(), true);
               DataPassesFragment.this.openPage(getString(R.string.page_my_t_mobile), getString(R.string.page_eigen_status),
                     getString(R.string.page_buy_services));
               DataPassesFragment.this.logPurchaseResult(service.description, true);
               DataPassesFragment.this.dialog.dismiss();
               View toastView = DataPassesFragment.this.getActivity().getLayoutInflater().inflate(R.layout.toast_purchase, null);
               // Shows the purchase-confirmed toast for 6000 ms.
               Dialogs.showCustomToast(DataPassesFragment.this.getActivity(), toastView, 17, "", DataPassesFragment.this.getString(R.string.purchase_confirmed), 6000);

               TMDataResetRule dataResetRule = new TMDataResetRule(model);
               dataResetRule.saveLastResetTime(System.currentTimeMillis());

               // Each call sets the max age on all three resources and then loads them; the second
               // call leaves 120 000 ms as the max age in place.
               setTimeout(0L);
               setTimeout(120_000L);
               // Refreshes bundle status and closes the screen whether that refresh succeeds or
               // fails.
               DataPassesFragment.this.session.oldCapi.loadBundleStatus(new DataListener() {
                  public void onData(Object o) {
                     if (DataPassesFragment.this.getActivity() != null) {
                        DataPassesFragment.this.delegate2.close();
                     }
                  }

                  public void onError(Throwable throwable) {
                     if (DataPassesFragment.this.getActivity() != null) {
                        DataPassesFragment.this.delegate2.close();
                     }
                  }
               });
            }
         }

         public void onError(Throwable throwable) {
            if (DataPassesFragment.this.getActivity() != null) {
               DataPassesFragment.this.openPage(getString(R.string.page_my_t_mobile), getString(R.string.page_eigen_status), getString(R.string.page_failed));
               DataPassesFragment.this.logPurchaseResult(service.description, false);
               DataPassesFragment.this.showCard(service.code, service.description, service.initialSize, "mb",
                     service.getAmount(DataPassesFragment.this.isHighlighted()), 0, DataPassesFragment.this.isHighlighted(), false);
               DataPassesFragment.this.dialog.dismiss();
               String msg;
               int title = R.string.error;
               // A timeout cause means the purchase may still have gone through, so a "just
               // bought" message replaces the generic error.
               if (throwable.getCause() != null && throwable.getCause() instanceof TimeoutException) {
                  msg = getString(R.string.you_had_just_bought);
                  title = R.string.not_immediately_succeeded;
               } else {
                  // Capped bundles with data left get the already-unlimited text; any other
                  // failure is shown as insufficient credit for this add-on.
                  msg = dataBundleStatus.capped && dataBundleStatus.totalAmount > 0 ? getString(R.string.allready_unlimited_op) : getString(R.string.insufficient_credits, service.initialSizePresentation + "-aanvuller");
               }
               if (throwable != null) {
                  Model currentModel = model;
               }
               if (DataPassesFragment.this.getActivity() != null) {
                  Dialogs.showAlertDialog(DataPassesFragment.this.getActivity(), title, msg);
               }

               // Same resource refresh as on success, and the purchase timeout is also set after a
               // failure.
               setTimeout(0L);
               setTimeout(120_000L);
               NdpUtil.setCapiTimeout(model, 120_000L);
            }
         }
      });
   }

   /**
    * Both the OK button and cancelling the dialog close the screen, so the user cannot stay on it
    * during the timeout.
    */
   final void showConfirmDialog() {
      Dialogs.showAlertDialogWithButton(getActivity(), R.string.error,
            getString(R.string.you_had_just_bought_services), android.R.string.ok,
            (dialogInterface, i) -> {
               delegate2.close();
            })
            .setOnCancelListener(dialog -> {
               delegate2.close();
            });
   }

   /**
    * All three max ages are set before any load starts, so each load runs under the new value.
    */
   private void setTimeout(final long timeout) {
      this.session.capi.resources().availableServices().setMaxAge(timeout);
      this.session.capi.resources().subscription().setMaxAge(timeout);
      this.session.capi.resources().usage().setMaxAge(timeout);
      this.session.capi.resources().availableServices().load();
      this.session.capi.resources().subscription().load();
      this.session.capi.resources().usage().load();
   }
}
