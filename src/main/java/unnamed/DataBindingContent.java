/*
 * Declares the view binding for a content screen that can show a progress loader, a Compose area,
 * an empty view or a recycler list under an app bar. Four bindable variables (message, error,
 * loading and an OtherCostsFragment.ViewState callback) are public fields, each paired with an
 * abstract setter that a concrete subclass implements.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.fragment.main.other_costs.OtherCostsFragment;
import nl.elmeno.tmobile.my.view.EmptyView;
import nl.elmeno.tmobile.my.view.header.AppBar;
import nl.elmeno.tmobile.my.view.loader.LottieProgressView;

public abstract class DataBindingContent extends ViewDataBinding {
    public final AppBar appBar;
    public final LottieProgressView progressView;
    public final ComposeView composeView;
    public final EmptyView emptyView;
    public final RecyclerView recyclerView;
    public CharSequence message;
    public String error;
    public boolean loading;
    public OtherCostsFragment.ViewState callback;

    /**
     * Hands the binding component, root and local field count to ViewDataBinding and keeps the
     * five views unchanged; the four variables start at their Java defaults (null, null, false,
     * null).
     */
    public DataBindingContent(Object _bindingComponent,
                              View _root,
                              int _localFieldCount,
                              AppBar appBar,
                              LottieProgressView progressView,
                              ComposeView composeView,
                              EmptyView emptyView,
                              RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.progressView = progressView;
        this.composeView = composeView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    public abstract void setMessage(CharSequence message);

    public abstract void setLoading(boolean loading);

    public abstract void setCallback(OtherCostsFragment.ViewState callback);

    public abstract void setError(String error);
}
