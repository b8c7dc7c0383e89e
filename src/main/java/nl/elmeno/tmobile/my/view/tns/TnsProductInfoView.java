/*
 * Renders one bundle as a row with a title, a price area and a buy button. bindBundle shows a
 * bundle with the buy button hidden. bindAvailableBundle shows a purchasable bundle and wires its
 * button to an action the caller supplies, and setCurrentProduct shows a total volume. Each title
 * gets a click listener that opens a dialog listing the countries of the bundle's zones through
 * CountryListAdapter. Child views are bound in onFinishInflate, so the bind methods need an
 * inflated view.
 */
package nl.elmeno.tmobile.my.view.tns;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.text.NumberFormat;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.AvailableRoamingDataBundle;
import nl.elmeno.tmobile.capi.model.entity.RoamingBundle;
import nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus;
import nl.elmeno.tmobile.my.databinding.DialogZoneBinding;
import nl.elmeno.tmobile.my.model.Zone;
import nl.elmeno.tmobile.my.model.entity.App;
import nl.elmeno.tmobile.my.view.subscription.ProductPriceView;
import nl.elmeno.tmobile.my.view.subscription.ProductTitleView;

import rx.functions.Action0;

public class TnsProductInfoView extends LinearLayout {

    private static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(App.getLocale());
    protected ProductTitleView titleView;
    protected View priceSeparator;
    protected ProductPriceView priceView;
    TextView extraText;

    public TnsProductInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * A null bundle hides the whole row. Otherwise the title joins the name with its zone text,
     * and a bundle used as money hides both price and separator instead of showing its limit; the
     * buy button is always hidden here.
     */
    public final void bindBundle(RoamingBundle bundle, boolean isPrepaid) {
        if (bundle == null) {
            setVisibility(GONE);
        } else {
            titleView.setTextsWithListener(bundle.name + " " + RoamingBundle.buildZoneText(bundle.name, getContext().getString(2131297068), bundle.zones, isPrepaid), bundle.description != null ? bundle.description : "", true, createCountriesClickListener(bundle.zones));
            if (bundle.isUsedAsMoney()) {
                priceView.setVisibility(GONE);
                priceSeparator.setVisibility(GONE);
            } else {
                priceView.setFirstPrice(bundle.limit.presentation, getContext().getString(2131297004));
            }
            if (extraText != null) {
                extraText.setVisibility(GONE);
            }
            priceView.getButton().setVisibility(GONE);
        }
    }

    public void setCurrentProduct(PostpaidDataBundleStatus postpaidDataBundleStatus) {
        // A null status hides the row; otherwise only the first price is replaced, leaving the
        // title and button as they were.
        if (postpaidDataBundleStatus == null) {
            setVisibility(GONE);
        } else {
            priceView.setFirstPrice(postpaidDataBundleStatus.totalVolume + " MB", "Totaal");
        }
    }

    private View.OnClickListener createCountriesClickListener(List<String> zones) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty zone list makes the title click do nothing rather than open an empty
                // dialog.
                if (zones.size() > 0) {
                    final DialogZoneBinding zoneBinding = DialogZoneBinding.inflate(LayoutInflater.from(getContext()));
                    zoneBinding.zoneTitle.setText(getContext().getString(2131296484));

                    // Zone codes become display entries through Zone.getZoneEntriesForCodes before
                    // they reach the adapter.
                    CountryListAdapter adapter = new CountryListAdapter(getContext(), Zone.getZoneEntriesForCodes(getContext(), zones));
                    zoneBinding.zoneList.setAdapter(adapter);
                    // The button colour is set after show() because AlertDialog returns its
                    // buttons only once the dialog has been created.
                    new AlertDialog.Builder(getContext())
                            .setView(zoneBinding.getRoot())
                            .setPositiveButton(2131296363, (dialog, which) -> dialog.dismiss())
                            .show()
                            .getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(getContext().getResources().getColor(2131689606));
                }
            }
        };
    }

    final void bindAvailableBundle(AvailableRoamingDataBundle bundle, final Action0 onBuyClickAction, boolean isPrepaid, boolean localizedDescriptions) {
        // Clears any second price left from an earlier binding, since only the discount branch
        // sets it again.
        priceView.setSecondPrice(null, null);

        if (bundle != null) {
            // A bundle whose amount for this customer type is 0 counts as purchased: it shows a
            // fixed text with no label in place of the price, and its button gets a different
            // text.
            final boolean isPurchased = bundle.getAmount(isPrepaid) == 0;

            titleView.setTextsWithListener(bundle.name + " " + RoamingBundle.buildZoneText(bundle.name, getContext().getString(2131297068), bundle.zones, localizedDescriptions), bundle.description, false, createCountriesClickListener(bundle.zones));

            if (extraText != null) {
                extraText.setVisibility(View.GONE);
            }

            // With a discount, the original price is struck through and the current one is shown
            // beside it; prepaid uses the original price excluding VAT, other customers the price
            // including VAT.
            if (bundle.hasDiscount) {
                priceView.setFirstPriceWithStrike(isPrepaid ? bundle.originalPriceExclVatPresentation : bundle.originalPriceInclVatPresentation, getStatusLabel(isPrepaid), true);
                priceView.setSecondPrice(bundle.getPresentation(isPrepaid), getStatusLabel(isPrepaid));
            } else {
                priceView.setFirstPriceWithStrike(isPurchased ? getContext().getString(2131296647) : bundle.getPresentation(isPrepaid), isPurchased ? "" : getStatusLabel(isPrepaid), false);
            }

            priceSeparator.setVisibility(View.VISIBLE);

            Button button = priceView.getButton();
            button.setText(getContext().getString(isPurchased ? 2131296740 : 2131296339));
            button.setVisibility(View.VISIBLE);
            // A null action leaves the button visible but with no effect.
            button.setOnClickListener(view -> {
                if (onBuyClickAction != null) {
                    onBuyClickAction.call();
                }
            });

            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Picks the price label by customer type.
     */
    private String getStatusLabel(boolean isPrepaid) {
        return isPrepaid ? getContext().getString(2131296646) : getContext().getString(2131297008);
    }

    /**
     * Lists country names for the zone dialog, with extra space above the first row and below the
     * last.
     */
    public class CountryListAdapter extends ArrayAdapter<String> {
        /**
         * Constructor
         *
         * @param context  The current context.
         * @param objects  The country names to show.
         */
        public CountryListAdapter(Context context, List<String> objects) {
            super(context, 2130968704, objects);
        }

        /**
         * Returns a view for each object in a collection data set.
         *
         * @param position The relative position of the item in the data set whose view we want.
         * @param convertView The recycled view to populate.
         * @param parent The ViewGroup that is used for inflation.
         * @return The View for the position in the AdapterView.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows use their left padding as the base spacing. The first row gets four times that
            // on top and the last row four times that at the bottom; for example, a left padding
            // of 8 gives the first row 32 above and 8 below, and a single-row list gets 32 on both
            // sides.
            View v = super.getView(position, convertView, parent);
            if (position == 0 || position == getCount() - 1) {
                v.setPadding(v.getPaddingLeft(), position == 0 ? v.getPaddingLeft() * 4 : v.getPaddingLeft(), v.getPaddingRight(), position == getCount() - 1 ? v.getPaddingLeft() * 4 : v.getPaddingLeft());
            } else if (v.getPaddingLeft() != v.getPaddingTop() || v.getPaddingLeft() != v.getPaddingBottom()) {
                // Middle rows may be recycled views from the first or last position, so any
                // vertical padding that differs from the left value is reset to it.
                v.setPadding(v.getPaddingLeft(), v.getPaddingLeft(), v.getPaddingRight(), v.getPaddingLeft());
            }
            return v;
        }
    }
}
