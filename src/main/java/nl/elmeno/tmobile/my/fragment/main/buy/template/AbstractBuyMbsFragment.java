/*
 * Builds a buy screen whose content is a column of views fed by three observable sources and kept
 * sorted by each view's priority, with at most one selected item and a bottom bar that follows the
 * selection. reloadContent runs on every resume and whenever a BuyTemplateDialog closes. It
 * rebinds the header, clears the selection and the container, then subscribes to the merged
 * sources, and each emitted view goes through addOrderedView, which also updates the separator.
 * Tapping a selectable row toggles the inherited selectedItem, deselects the other rows and
 * rebinds the bottom bar, whose button leads to the subclass's onAddClicked. The fragment serves
 * as its own BottomBarState.
 */
package nl.elmeno.tmobile.my.fragment.main.buy.template;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.BindingUtil;
import unnamed.BundleItemRenderer;
import unnamed.BundleSource;
import unnamed.ColorIds;
import unnamed.ContentBinding;
import unnamed.HeaderBinding;
import unnamed.ItemBinding;
import unnamed.ItemModel;
import unnamed.LayoutIds;
import unnamed.MarkupKt;
import unnamed.Observable;
import unnamed.PostpaidBundleStatus;
import unnamed.PostpaidStatusRenderer;
import unnamed.PriceSource;
import unnamed.RenderedItem;
import unnamed.SecondaryBinding;
import unnamed.SelectableItemBinding;
import unnamed.SelectableSecondaryBinding;
import unnamed.StringIds;
import unnamed.Subscription;
import unnamed.Tags;
import unnamed.ViewPriorityTag;

public abstract class AbstractBuyMbsFragment<P> extends AbstractBuyProductFragment<P, ContentBinding, HeaderBinding> implements
        AbstractBuyProductFragment.BottomBarState,
        BuyTemplateDialog.CloseListener {
    /**
     * Bottom-bar tag used while nothing is selected; getTag2 switches to the template's tag once
     * an item is picked.
     */
    public static final String DEFAULT_TAG = Tags.tagFor(0);
    /**
     * Bound to this instance at construction; bindBottomBar attaches it to the bottom button,
     * through getClickListener, only while the bar is enabled.
     */
    public final View.OnClickListener actionClickListener = this::onActionClicked;
    public boolean isRefreshing = false;
    /**
     * Click handler for selectable rows: the row's binding must be a SelectableItemBinding and its
     * root tag must hold the item of type P, or the cast in toggleSelection fails.
     */
    public final View.OnClickListener selectionClickListener = this::toggleSelection;

    public abstract void onAddClicked();

    public abstract int getTemplateId();

    /**
     * Receives any error from the merged sources after doOnError has already run onViewRemoved;
     * the default does nothing, so views added before the error remain in the container.
     */
    public void onLoadError(Throwable throwable) {
        // override if required
    }

    /**
     * bindHeader2 and bindBottomBar read every header and bar value through this, so a subclass
     * can return another state object; a null return makes both skip binding.
     */
    public AbstractBuyProductFragment.BottomBarState getBottomBarState() {
        return this;
    }

    @NonNull
    public abstract Observable<ViewPriorityTag> getPrimarySource();

    /**
     * Never null (an empty source when there is nothing to show). The result goes unchanged into
     * the merge in reloadContent, which rejects null.
     */
    @NonNull
    public abstract Observable<ViewPriorityTag> getSecondarySource();

    @NonNull
    public abstract Observable<ViewPriorityTag> getExtraSource();

    public void clearViews() {
        getContentBinding().container.removeAllViews();
    }

    public View buildItemView(@Nullable PostpaidBundleStatus status, @Nullable BundleSource bundleInfo) {
        // Renders up to two rows, price first and status second, and skips any input that is null
        // or renders to null; the first surviving row fills the primary slot, so with no
        // bundleInfo the status row becomes primary.
        List<RenderedItem> items = new ArrayList<>(2);

        if (bundleInfo != null) {
            RenderedItem priceItem = new BundleItemRenderer(getContext(), true).render(bundleInfo, StringIds.h6);
            if (priceItem != null) {
                items.add(priceItem);
            }
        }

        if (status != null) {
            RenderedItem statusItem = new PostpaidStatusRenderer().render(status.describe(isAlternate()), StringIds.J1);
            if (statusItem != null) {
                items.add(statusItem);
            }
        }

        return buildViewFromItems(items);
    }

    public View buildViewFromItems(@NonNull List<? extends ItemModel> items) {
        ItemBinding binding = inflateItemBinding();

        // Only the first two items are used; an empty list yields the inflated row with neither
        // slot set.
        if (items.size() > 0) {
            binding.setPrimary(items.get(0));
        }

        if (items.size() > 1) {
            binding.setSecondary(items.get(1));
        }

        return binding.getRoot();
    }

    public ItemBinding inflateItemBinding() {
        // Inflated with the container as parent for its layout params but not attached, so the
        // caller must add the returned view itself, as addOrderedView does.
        return ItemBinding.inflate(LayoutInflater.from(getContext()), getContentBinding().container, false);
    }

    public SecondaryBinding inflateSecondaryBinding() {
        return SecondaryBinding.inflate(LayoutInflater.from(getContext()), getContentBinding().container, false);
    }

    @NonNull
    public SpannableString buildHighlightedText(@Nullable String msisdn) {
        String tag = getString(StringIds.f0);
        // The space is added only when the label is non-empty. Example: label "A" and msisdn "123"
        // give "A 123", and the color span covers indices 0 to 5, the whole text; an empty label
        // with a null msisdn gives empty text with a zero-length span.
        String prefix = tag + (tag.isEmpty() ? "" : " ");
        String text = prefix + (msisdn == null ? "" : msisdn);
        SpannableString highlighted = new SpannableString(text);
        highlighted.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.g0)), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return highlighted;
    }

    @Override
    public String getTag2() {
        // Example: with nothing selected this is DEFAULT_TAG (tagFor(0)); after a tap it becomes
        // tagFor(getTemplateId()), and it falls back to DEFAULT_TAG when the selection is cleared.
        return this.selectedItem == null ? DEFAULT_TAG : Tags.tagFor(getTemplateId());
    }

    @Override
    public CharSequence getTitle() {
        return MarkupKt.render(getContext(), StringIds.q5);
    }

    @Override
    public CharSequence getButtonText() {
        int resId = isAlternate() ? StringIds.y1 : StringIds.D4;
        return MarkupKt.render(getContext(), resId);
    }

    public void bindBottomBar() {
        HeaderBinding binding = getHeaderBinding();
        // Returns early while the header binding does not exist yet or when no state is supplied.
        if (binding == null || getBottomBarState() == null) {
            return;
        }

        binding.setTag2(getBottomBarState().getTag2());
        binding.setBottomBarEnabled(getBottomBarState().isBottomBarEnabled());
        binding.setSubtitle(getBottomBarState().getSubtitle());
        // A disabled bar has its listener removed, so no handler runs when the button is tapped.
        if (getBottomBarState().isBottomBarEnabled()) {
            binding.bottomButton.setOnClickListener(getBottomBarState().getClickListener());
        } else {
            binding.bottomButton.setOnClickListener(null);
        }
    }

    @Override
    public View.OnClickListener getClickListener() {
        return this.actionClickListener;
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.x;
    }

    @Override
    public int getHeaderLayoutId() {
        return LayoutIds.n0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds everything on each resume, so any earlier selection is dropped.
        reloadContent();
    }

    public void bindHeader2() {
        HeaderBinding binding = getHeaderBinding();
        if (binding == null || getBottomBarState() == null) {
            return;
        }

        binding.setTitle(getBottomBarState().getTitle());
        binding.setButtonText(getBottomBarState().getButtonText());
        binding.setSubtitle(getBottomBarState().getSubtitle());
        binding.setAlternate(isAlternate());
    }

    private void toggleSelection(View view) {
        // Throws ClassCastException if the tapped view's binding is of another type; it is not
        // caught here.
        SelectableItemBinding binding = (SelectableItemBinding) BindingUtil.findBinding(view);
        if (binding.isSelected()) {
            // Tapping the already selected row clears the selection.
            this.selectedItem = null;
            binding.setSelected(false);
        } else {
            //noinspection unchecked
            this.selectedItem = (P) binding.getRoot().getTag();
            // selectedItem must be set before deselectOthers, which compares each row's tag with
            // it to track the price click. setSelected(true) comes afterwards because
            // deselectOthers clears every priority-20 row, including this one if it has that
            // priority.
            deselectOthers(binding);
            binding.setSelected(true);
        }

        // Rebinds the bar so its tag and enabled state follow the new selection.
        bindBottomBar();
    }

    public void deselectOthers(@NonNull ViewDataBinding binding) {
        // A view without a ViewGroup parent has no siblings, so nothing is cleared or tracked.
        if (!(binding.getRoot().getParent() instanceof ViewGroup)) {
            return;
        }

        ViewGroup container = (ViewGroup) binding.getRoot().getParent();
        for (int i = 0; i < container.getChildCount(); i++) {
            // Only rows with priority 20 take part in selection; the index i passed to the tracker
            // counts every child, including rows of other priorities.
            if (ViewPriorityTag.getPriority(container.getChildAt(i)) != 20) {
                continue;
            }

            try {
                ViewDataBinding opBinding = BindingUtil.findBinding(container.getChildAt(i));
                boolean triggering = false;
                if (opBinding instanceof SelectableItemBinding) {
                    SelectableItemBinding mbs = (SelectableItemBinding) opBinding;
                    mbs.setSelected(false);
                    // Tags are compared by reference, so only the exact object stored as
                    // selectedItem matches.
                    triggering = mbs.getRoot().getTag() == this.selectedItem;
                } else if (opBinding instanceof SelectableSecondaryBinding) {
                    SelectableSecondaryBinding mbsSecondary = (SelectableSecondaryBinding) opBinding;
                    mbsSecondary.setSelected(false);
                    triggering = mbsSecondary.getRoot().getTag() == this.selectedItem;
                }

                // Analytics fire only when the matched item is a PriceSource; a row with another
                // kind of tag is cleared without tracking.
                if (triggering && selectedItem instanceof PriceSource) {
                    PriceSource priceSource = (PriceSource) selectedItem;
                    getAnalytics().getTracker().trackPriceClick(priceSource, i, "bundles", isAlternate());
                }

            } catch (ClassCastException e) {
                // one of the other views, no further action
            }
        }
    }

    private void onActionClicked(View view) {
        onAddClicked();
    }

    public void reloadContent() {
        // Does nothing while there is no host.
        if (getHostOrNull() == null) {
            return;
        }

        bindHeader2();
        // The selection is cleared and the container emptied before subscribing, so new views fill
        // an empty, unselected list.
        selectedItem = null;
        clearViews();
        // merge subscribes to all three sources at once and interleaves their emissions, so views
        // can arrive in any order; addOrderedView puts each one in its place.
        Observable<ViewPriorityTag> sources = Observable.merge(getPrimarySource(), getSecondarySource(), getExtraSource());
        // onSubscribe runs cleanupToolbar; completion and error both end in onViewRemoved, after
        // which an error also reaches onLoadError.
        getDisposables().add(sources
                .doOnSubscribe(this::onSourceSubscribed)
                .doOnComplete(this::onViewRemoved)
                .doOnError(this::onSourceError)
                .subscribe(this::addOrderedView, this::onLoadError));
        // Runs right after subscribing with selectedItem null, so the bar shows DEFAULT_TAG until
        // a row is tapped.
        bindBottomBar();
    }

    private void onSourceSubscribed(Subscription ignored) throws Throwable {
        cleanupToolbar();
    }

    private void onSourceError(Throwable ignored) throws Throwable {
        onViewRemoved();
    }

    // inserts the view before the first child with a higher priority
    public final void addOrderedView(ViewPriorityTag tag) {
        // An equal priority does not break the loop, so a new view goes after existing views of
        // the same order. Example: children with priorities 0, 20, 20, 30 and a new view of order
        // 20 stop at index 3 and land before the 30; order 40 reaches i = 4 and is appended.
        int childCount = getContentBinding().container.getChildCount();
        if (childCount == 0) {
            getContentBinding().container.addView(tag.getView());
        } else {
            int i = 0;
            for (; i < childCount; i++) {
                int priority = ViewPriorityTag.getPriority(getContentBinding().container.getChildAt(i));
                if (tag.getOrder() < priority) {
                    break;
                }
            }

            getContentBinding().container.addView(tag.getView(), i);
        }

        updateSeparatorVisibility();
    }

    // the first view with priority 30 is only visible when a view with priority 0 is present
    public final void updateSeparatorVisibility() {
        // Example: with children 20, 30, 30 the first 30 stays gone; once a priority-0 view is
        // inserted, the next call shows it. Later priority-30 views are never touched.
        int childCount = getContentBinding().container.getChildCount();
        boolean hasPrimary = false;
        for (int i = 0; i < childCount; i++) {
            if (ViewPriorityTag.getPriority(getContentBinding().container.getChildAt(i)) == 0) {
                hasPrimary = true;
                break;
            }
        }

        for (int i = 0; i < childCount; i++) {
            View view = getContentBinding().container.getChildAt(i);
            if (30 == ViewPriorityTag.getPriority(view)) {
                view.setVisibility(hasPrimary ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    @Override
    public void onClosed() {
        // Closing the dialog rebuilds the content the same way a resume does.
        reloadContent();
    }
}
