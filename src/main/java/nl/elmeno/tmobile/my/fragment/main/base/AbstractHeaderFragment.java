/*
 * Base for detail screens built on one shared layout. It has a header with title, subtitle and
 * icon; the subclass's content layout in the middle frame; an optional extra layout in the bottom
 * frame; and a toolbar in the top frame. onCreateView inflates the subclass layouts into those
 * frames, wires a scroll listener around the header, and binds the header texts. The toolbar
 * helper is created lazily and removed when the view is removed.
 */
package nl.elmeno.tmobile.my.fragment.main.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import java.util.Collections;

import unnamed.BindingInflater;
import unnamed.DetailBinding;
import unnamed.LayoutIds;
import unnamed.MarkupKt;
import unnamed.NavigationFadeListener;
import unnamed.ToolbarHelper;

public abstract class AbstractHeaderFragment<CD extends ViewDataBinding, FD extends ViewDataBinding> extends BaseMainFragment<DetailBinding> {

    private ToolbarHelper toolbarHelper;
    private CD contentBinding;
    private FD headerBinding;
    private NavigationFadeListener scrollListener;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_header;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The content is inflated without attaching, so container only supplies layout parameters,
        // and the root is added to middleFrame by hand.
        contentBinding = BindingInflater.inflate(inflater, getContentLayoutId(), container, false);
        getBinding().middleFrame.addView(contentBinding.getRoot());
        // A header layout id of 0 means there is none; headerBinding then stays null, and
        // getHeaderBinding returns null.
        if (getHeaderLayoutId() != 0) {
            headerBinding = BindingInflater.inflate(inflater, getHeaderLayoutId(), container, false);
            getBinding().bottomFrame.addView(headerBinding.getRoot());
        }
        setupScrollListener();
        bindHeader();
        return view;
    }

    private void setupScrollListener() {
        scrollListener = new NavigationFadeListener(getBinding().headerBinding, Collections.singletonList(getBinding().container));
        getBinding().scrollView.setOnScrollChangeListener(scrollListener);
    }

    @Override
    public void onViewRemoved() {
        removeToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the collapsed state the scroll listener had recorded before the screen was
        // paused.
        if (scrollListener != null && scrollListener.isCollapsedState())
            scrollListener.collapseViews(true);
    }

    public abstract CharSequence getTitleText();

    public CharSequence getFormattedTitle() {
        return MarkupKt.format(getTitleText());
    }

    public abstract int getContentLayoutId();

    public abstract int getHeaderLayoutId();

    public abstract int getHeaderIconRes();

    public void bindHeader() {
        // The subtitle gets the raw title text and the title gets its formatted form, so
        // getTitleText is called twice per bind.
        getBinding().setSubtitle(getTitleText());
        getBinding().setTitle(getFormattedTitle());
        final int headerIconRes = getHeaderIconRes();
        final boolean headerHasIcon = headerIconRes != 0;
        if (headerHasIcon)
            getBinding().imageView.setImageResource(headerIconRes);
        else
            getBinding().imageView.setImageDrawable(null);
        // The header is expanded only when an icon is shown; an icon resource of 0 clears the
        // image and leaves the header collapsed.
        getBinding().setExpanded(headerHasIcon);
        getBinding().k();
    }

    public ToolbarHelper getToolbarHelper() {
        if (toolbarHelper == null)
            toolbarHelper = new ToolbarHelper(getBinding().topFrame);
        return toolbarHelper;
    }

    @Override
    public void cleanupToolbar() {
        // Removing first sets the helper to null, so getToolbarHelper builds a fresh one before
        // attaching it to the emptied top frame.
        removeToolbar();
        getToolbarHelper().attach(getBinding().topFrame);
    }

    /**
     * Also works when no helper exists; the top frame is emptied in either case.
     */
    public void removeToolbar() {
        if (toolbarHelper != null) {
            toolbarHelper.detach(getBinding().topFrame);
            toolbarHelper = null;
        }
        getBinding().topFrame.removeAllViews();
    }

    @Override
    @Deprecated
    public DetailBinding getBinding() {
        return super.getBinding();
    }

    public CD getContentBinding() {
        return this.contentBinding;
    }

    public FD getHeaderBinding() {
        return this.headerBinding;
    }
}
