/*
 * Looks up the subscription change screen's views once by id and exposes them as final fields; the
 * footer text can also be reached through the nested Footer as footer.getFooterText(). Nothing is
 * bound by expression, so the binding hooks do nothing and no variable is accepted.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import nl.elmeno.tmobile.my.view.PopUpCloseView;
import nl.elmeno.tmobile.my.view.header.AppBar;

/** Binding for layout fragment_change_subscription: the change screen: toolbar, notice, product list, loading and error views, the footer and the bottom button. */
public class FragmentChangeSubscriptionBinding extends ViewDataBinding {
    public final AppBar toolbar;
    public final LinearLayout noticeContainer;
    public final TextView noticeTitle;
    public final TextView noticeMessage;
    public final RecyclerView recyclerView;
    public final ProgressBar loadingView;
    public final PopUpCloseView emptyView;
    public final ImageView retryIcon;
    public final TextView retryText;
    public final TextView footerText;
    public final ComposeView buttonComposeView;
    public final ComposeView overlayComposeView;

    public FragmentChangeSubscriptionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.noticeContainer = root.findViewById(R.id.notice_container);
        this.noticeTitle = root.findViewById(R.id.notice_title);
        this.noticeMessage = root.findViewById(R.id.notice_message);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.loadingView = root.findViewById(R.id.loading_view);
        this.emptyView = root.findViewById(R.id.empty_view);
        this.retryIcon = root.findViewById(R.id.retry_icon);
        this.retryText = root.findViewById(R.id.retry_text);
        this.footerText = root.findViewById(R.id.footer_text);
        this.buttonComposeView = root.findViewById(R.id.button_compose_view);
        this.overlayComposeView = root.findViewById(R.id.overlay_compose_view);
        setRootTag(root);
    }

    /** The footer's views, as the screen reaches them (footer.footerText). */
    public final Footer footer = new Footer();

    /**
     * Inside this class the name Footer means this nested class, not the top-level Footer data
     * class in the same package, which is why new Footer() needs no label. As an inner class, each
     * instance holds its binding and reads that binding's fields.
     */
    public final class Footer {
        public TextView getFooterText() {
            // footerText is read at call time and not copied when the footer field is set up
            // before the constructor body, so this returns the view found above, or null when the
            // layout lacks that id.
            return footerText;
        }
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
