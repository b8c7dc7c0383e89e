/*
 * Lays out a subscription screen in a RecyclerView as fixed rows, with product cells placed
 * between the product header row and the product footer row. updateRowPositions fills rowTypes
 * from the constructor's values, giving each fixed row its adapter position or -1 when that row is
 * hidden. getItemCount and getItemViewType read that map, and onCreateViewHolder and
 * onBindViewHolder switch on the resulting type. Clicks are passed on to the MainFragmentDelegate.
 * The map must be rebuilt with updateRowPositions whenever a value that decides which rows show
 * changes, or the positions go stale.
 */
package nl.elmeno.tmobile.my.adapter;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.Product;
import nl.elmeno.tmobile.capi.model.entity.Subscription;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscription;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.databinding.ItemSubscriptionProductFooterBinding;
import nl.elmeno.tmobile.my.databinding.ItemSubscriptionProductHeaderBinding;
import nl.elmeno.tmobile.my.databinding.ViewElrifenRenewalBannerBinding;
import nl.elmeno.tmobile.my.databinding.ViewProductCellBinding;
import nl.elmeno.tmobile.my.databinding.ViewSubscriptionCreditBinding;
import nl.elmeno.tmobile.my.databinding.ViewSubscriptionFooterBinding;
import nl.elmeno.tmobile.my.databinding.ViewSubscriptionHeaderBinding;
import nl.elmeno.tmobile.my.databinding.ViewSubscriptionLinksBinding;
import nl.elmeno.tmobile.my.fragment.main.MainFragmentDelegate;
import nl.elmeno.tmobile.my.service.elrifen.ElriFenViewModel;

public class SubscriptionAdapter extends RecyclerView.Adapter {

    private List<Product> products;
    private Object creditInfo = null;
    private boolean showFooter = false;
    private String footerText;
    /**
     * Passed to every product cell on bind, and fixed for the adapter's lifetime.
     */
    private final boolean expanded;
    /**
     * Public, and read both by updateRowPositions and when binding the banner row, so reassigning
     * it needs a following updateRowPositions call for the banner row to appear or disappear.
     */
    public ElriFenViewModel elriFen;
    private Subscription subscription;

    // Row type (key) -> adapter position (value), -1 when the row is not shown
    public SparseIntArray rowTypes = new SparseIntArray(7);
    /**
     * When null, the header row is hidden and the banner row shows only if elriFen is set.
     */
    private PostpaidSubscription postpaidSubscription;

    MainFragmentDelegate delegate;

    public SubscriptionAdapter(MainFragmentDelegate delegate, boolean expanded, PostpaidSubscription postpaidSubscription, List<Product> products, ElriFenViewModel elriFen, String footerText, Subscription subscription, boolean showFooter) {
        this.delegate = delegate;
        this.expanded = expanded;
        this.postpaidSubscription = postpaidSubscription;
        this.products = products;
        this.elriFen = elriFen;
        this.footerText = footerText;
        this.subscription = subscription;
        this.showFooter = showFooter;
        // Positions must exist before RecyclerView asks for the count or the view types.
        updateRowPositions();
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a type outside 0 to 6 and 404, but getItemViewType only yields those
        // values.
        BindingVH vh = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                vh = new BindingVH<>(ViewSubscriptionHeaderBinding.inflate(inflater, parent));
                break;

            case 1:
                vh = new BindingVH<>(ViewElrifenRenewalBannerBinding.inflate(inflater, parent));
                break;

            case 2:
                vh = new BindingVH<>(ItemSubscriptionProductHeaderBinding.inflate(inflater, parent));
                break;

            case 3:
                vh = new BindingVH<>(ItemSubscriptionProductFooterBinding.inflate(inflater, parent));
                break;

            // The footer's listener is attached once, when the holder is created, rather than on
            // each bind, because it uses no position data.
            case 4:
                vh = new BindingVH<>(ViewSubscriptionFooterBinding.inflate(inflater, parent));
                ((ViewSubscriptionFooterBinding) vh.binding).b.setOnClickListener(v -> delegate.onFooterClicked());
                break;

            case 5:
                vh = new BindingVH<>(ViewSubscriptionCreditBinding.inflate(inflater, parent));
                break;

            case 6:
                vh = new BindingVH<>(ViewSubscriptionLinksBinding.inflate(inflater, parent));
                break;

            case 404:
                vh = new BindingVH<>(ViewProductCellBinding.inflate(inflater, parent));
                break;
        }

        return vh;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so it is always a BindingVH.
        @SuppressWarnings("unchecked")
        BindingVH<ViewDataBinding> vh = ((BindingVH) holder);

        switch (getItemViewType(position)) {
            case 0:
                ((ViewSubscriptionHeaderBinding) vh.binding).subscriptionHeader.setSubscription(this.postpaidSubscription);
                break;

            case 1:
                // Without ElriFen content, fixed default texts and icon are shown, and clicks go
                // to onRenewalBannerClicked.
                if (elriFen == null){

                    ViewElrifenRenewalBannerBinding binding = (ViewElrifenRenewalBannerBinding) vh.binding;

                    binding.body.setText(delegate.getContext().getString(R.string.renewal_banner_body_default));
                    binding.subtitle.setText(delegate.getContext().getString(R.string.renewal_banner_subtitle_default));
                    binding.title.setText(delegate.getContext().getString(R.string.renewal_modal_title_default));
                    binding.icon.setImageDrawable(delegate.getContext().getResources().getDrawable(R.drawable.ic_offers));

                    binding.title.setOnClickListener(v -> delegate.onRenewalBannerClicked());
                } else {
                    ViewElrifenRenewalBannerBinding binding = (ViewElrifenRenewalBannerBinding) vh.binding;

                    // The ElriFen title fills the body view, and the call-to-action text fills the
                    // title view, which is the clickable element.
                    binding.body.setText(elriFen.getTitle());
                    binding.subtitle.setText(elriFen.getContent());
                    binding.title.setText(elriFen.getCtaButtonText());

                    binding.title.setOnClickListener(v -> delegate.onElriFenBannerClicked(elriFen));


                    // Without an image, the icon view is not updated in this branch.
                    if (elriFen.getImage() != null) {
                        ImageView imgView = binding.icon;

                        RequestCreator picasso = Picasso.with(imgView.getContext())
                                .load(elriFen.getImage());

                        Drawable placeholder = imgView.getContext().getResources().getDrawable(R.drawable.ic_offers);
                        // The ic_offers placeholder shows while the image loads, and the null
                        // callback means no success or error handling.
                        picasso.placeholder(placeholder);
                        picasso.into(imgView, null);
                    }
                }
                break;

            case 2:
                break;

            case 3:
                ((ItemSubscriptionProductFooterBinding) vh.binding).text.setText(footerText);
                break;

            case 4:
                break;

            case 5:
                break;

            case 6:
                // The link listeners are reattached on every bind of this row.
                ViewSubscriptionLinksBinding binding = (ViewSubscriptionLinksBinding) vh.binding;
                binding.firstLinkRow.setOnClickListener(v -> delegate.onFirstLinkClicked());
                binding.secondLinkRow.setOnClickListener(v -> delegate.onSecondLinkClicked());
                break;

            case 404:
                // The product index is the offset past the product header row; with the header at
                // position 1, position 3 maps to 3 - (1 + 1) = index 1.
                Product product = products.get(position - (rowTypes.get(2) + 1));
                ((ViewProductCellBinding) vh.binding).productCell.bind(expanded, product, o -> {
                    String code = product.code;
                    // Products with code START_ABONNEMENT are shown but ignore clicks; a null code
                    // does not throw and is passed on to the delegate.
                    if (!"START_ABONNEMENT".equals(code)) {
                        delegate.onProductClicked(code);
                    }
                });
        }
        vh.binding.a();
    }

    @Override
    public final int getItemCount() {

        // Rebuilds the map lazily if it is empty; the links row (type 6) is always last, so its
        // position plus one is the total count.
        if (rowTypes.size() == 0) {
            updateRowPositions();
        }

        return rowTypes.get(6) + 1;
    }

    private int productCount() {
        // A null product list counts as empty, which hides both the product header row and the
        // product footer row.
        return products == null ? 0 : products.size();
    }

    // Positions not claimed by a fixed row belong to product cells (type 404)
    @Override
    public final int getItemViewType(int position) {
        if (rowTypes.size() == 0) {
            updateRowPositions();
        }

        // indexOfValue returns the entry's index, not its key; keys 0 to 6 are appended in
        // ascending order, so the index equals the row type, and hidden rows hold -1, which never
        // matches a real position.
        int result = rowTypes.indexOfValue(position);

        // A position claimed by no fixed row lies between the product header and footer rows.
        return result == -1 ? 404 : result;
    }


    /**
     * Gives consecutive positions to visible rows in display order and -1 to hidden ones. Example:
     * header shown, banner hidden, 3 products, footer shown and no credit gives type 0 at 0, type
     * 1 at -1, type 2 at 1, products at 2 to 4, type 3 at 5, type 4 at 6, type 5 at -1 and type 6
     * at 7, for a count of 8.
     */
    public final void updateRowPositions() {
        int currentPos = 0;

        // Starts empty so that each call recomputes every entry.
        rowTypes.clear();

        if (postpaidSubscription != null) {
            rowTypes.append(0, currentPos++);
        } else {
            rowTypes.append(0, -1);
        }

        // The banner shows when ElriFen content exists, or when the subscription is a renewal
        // candidate not yet renewed.
        if (elriFen == null && (postpaidSubscription == null || !(postpaidSubscription.possibleRenewalCandidate && !postpaidSubscription.alreadyRenewed))) {
            rowTypes.append(1, -1);
        } else {
            rowTypes.append(1, currentPos++);
        }

        if (productCount() > 0) {
            rowTypes.append(2, currentPos++);
            // Skips the positions taken by product cells, which get no entry in the map.
            currentPos += productCount();
            rowTypes.append(3, currentPos++);
        } else {
            rowTypes.append(2, -1);
            rowTypes.append(3, -1);
        }

        if (showFooter) {
            rowTypes.append(4, currentPos++);
        } else {
            rowTypes.append(4, -1);
        }

        if (creditInfo != null) {
            rowTypes.append(5, currentPos++);
        } else {
            rowTypes.append(5, -1);
        }

        // The links row always shows; it takes the next free position without incrementing, since
        // no row follows it.
        rowTypes.append(6, currentPos);
    }
}
