/*
 * Lists the FUP reset products a subscription can buy and lets the user pick one. The primary
 * source combines bundle status, data bundles and available resets into a usage item plus an info
 * card. The secondary source combines bundle status and resets into one view per reset, built by a
 * ProductItemAdapter whose factory gives each item the bundle end date. Selecting an item enables
 * the bottom bar, and the add action opens FupDialogFragment for it. Both sources are empty when
 * there is no subscription.
 */
package nl.elmeno.tmobile.my.fragment.main.buy.fup;

import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.elmeno.tmobile.my.fragment.main.buy.template.AbstractBuyMbsFragment;

import unnamed.BuyListBinding;
import unnamed.CompletableStep;
import unnamed.DataBundles;
import unnamed.FupResetProduct;
import unnamed.FupResets;
import unnamed.HeaderIcons;
import unnamed.InfoCardBinding;
import unnamed.ItemProductViewModel;
import unnamed.ItemViewModelFactory;
import unnamed.NavigationItem;
import kotlin.Pair;
import unnamed.PostpaidBundleStatus;
import unnamed.ProductItemAdapter;
import unnamed.RxUtils2;
import unnamed.StringIds;
import unnamed.ViewPriorityTag;

public class AvailableFupResetFragment extends AbstractBuyMbsFragment<FupResetProduct> {

    @Override
    public CharSequence getTitleText() {
        return getFormattedString(StringIds.fup_reset_title);
    }

    @Override
    public CharSequence getSubtitle() {
        return getFormattedString(StringIds.fup_reset_subtitle);
    }

    @Override
    public int getHeaderIconRes() {
        return HeaderIcons.forType(HeaderIcons.Type.AVAILABLE_ROAMING_BUNDLES);
    }

    @Override
    public String getTrackingName() {
        return "fup_reset";
    }

    @Override
    public NavigationItem getNavItem() {
        return NavigationItem.OVERVIEW;
    }

    @Override
    public RxUtils2<ViewPriorityTag> getPrimarySource() {
        if (getDataManager().getSubscription() == null) return RxUtils2.empty();
        // Each request has its errors replaced by null, so buildItems still runs when one of them
        // fails; a null reset list becomes the load-error message.
        return RxUtils2.combineLatest(getDataManager().getSubscription().getServices().getBundleService().getBundleStatus().get().onErrorReturn(e -> null),
                getDataManager().getSubscription().getServices().getBundleService().getDataBundles().get().onErrorReturn(e -> null),
                getDataManager().getSubscription().getServices().getBundleService().getFupResets().get().onErrorReturn(e -> null), this::buildItems).flatMap(RxUtils2::fromIterable);
    }

    public final List<ViewPriorityTag> buildItems(PostpaidBundleStatus usage, DataBundles plan, FupResets fup) {
        final List<ViewPriorityTag> result = new ArrayList<>(2);
        result.add(new ViewPriorityTag(buildItemView(usage, plan), 0));
        final InfoCardBinding binding = inflateSecondaryBinding();
        binding.setTitle(getString(StringIds.fup_reset_info_header));
        // Picks the card text: null resets give the load error, and an empty list gives the "none
        // available" text. Any resets leave the message unset, because the secondary source lists
        // them.
        final String content = fup == null ? getString(StringIds.fup_reset_load_error) : fup.getResets().isEmpty() ? getString(StringIds.fup_reset_none_available) : "";
        if (!content.isEmpty())
            binding.setMessage(buildHighlightedText(content));
        // The tags used here are 0 for the usage item, 2 for this card and 20 for each reset view
        // from the secondary source.
        result.add(new ViewPriorityTag(binding.getRoot(), 2));
        return result;
    }

    @Override
    public RxUtils2<ViewPriorityTag> getExtraSource() {
        return RxUtils2.empty();
    }

    @Override
    public RxUtils2<ViewPriorityTag> getSecondarySource() {
        if (getDataManager().getSubscription() == null) return RxUtils2.empty();
        // Errors are not replaced with null here, so attachAdapter reads the end date and the
        // reset list without null checks.
        return RxUtils2.combineLatest(getDataManager().getSubscription().getServices().getBundleService().getBundleStatus().get(),
                getDataManager().getSubscription().getServices().getBundleService().getFupResets().get(), Pair::new)
                .map(this::attachAdapter)
                .flatMap(AvailableFupResetFragment::mapItems);
    }

    private Pair attachAdapter(Pair item) throws Throwable {
        // One adapter is built for each combined emission, using the status end date, and is
        // paired with that emission's reset list.
        return new Pair<>(createAdapter(((PostpaidBundleStatus) item.getFirst()).getEndDate()), ((FupResets) item.getSecond()).getResets());
    }

    public final ProductItemAdapter<FupResetProduct> createAdapter(Date date) {
        final ResetItemFactory factory = new ResetItemFactory(getString(StringIds.fup_reset_item_label), date);
        // The content binding is cast to BuyListBinding; reset views go into its itemContainer,
        // and clicks go to the inherited selection listener.
        return new ProductItemAdapter<>(LayoutInflater.from(getContext()), ((BuyListBinding) getContentBinding()).itemContainer, selectionClickListener, factory);
    }

    private static CompletableStep mapItems(Pair value) throws Throwable {
        // Each reset in the pair's list becomes one view from the shared adapter; for example,
        // three resets give three views tagged 20.
        return RxUtils2.fromIterable((Iterable) value.getSecond())
                .map(item -> bindItem(value, (FupResetProduct) item));
    }

    private static ViewPriorityTag bindItem(Pair value, FupResetProduct item) throws Throwable {
        return new ViewPriorityTag(((ProductItemAdapter) value.getFirst()).createView(item), 20);
    }

    @Override
    public boolean isBottomBarEnabled() {
        // The bottom bar stays disabled until a reset is selected.
        return selectedItem != null;
    }

    @Override
    public int getTemplateId() {
        // A template id of 0 stands for no selection.
        return selectedItem == null ? 0 : selectedItem.getId();
    }

    @Override
    public void onAddClicked() {
        // Shows the dialog for the current selection without a fragment tag.
        FupDialogFragment.Factory.create(selectedItem, getDataManager(), getNavigationHost(), this)
                .show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * Gives every item view model the same label and the same end date, so all listed resets show
     * one shared date.
     */
    public static class ResetItemFactory implements ItemViewModelFactory<FupResetProduct> {

        private final String label;
        private final Date date;

        private ResetItemFactory(String label, Date date) {
            this.label = label;
            this.date = date;
        }

        @Override
        public ItemProductViewModel createItem(FupResetProduct object) {
            return new ItemProductViewModel(object, label, date);
        }
    }
}
