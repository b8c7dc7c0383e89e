/*
 * Gives the app-to-web screen typed access to its web view, progress bar and loading overlay; the
 * views are found once in the constructor and nothing is ever bound, so every data-binding hook
 * here does nothing.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout fragment_app_to_web: no bound expressions; the views the code uses are looked up by id. */
public class App2WebBinding extends ViewDataBinding {
    public final WebView webView;
    public final ProgressBar progressBar;
    public final View loadingOverlay;

    public App2WebBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding there are no observable fields to watch.
        super(bindingComponent, root, 0);
        this.webView = root.findViewById(R.id.web_view);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.loadingOverlay = root.findViewById(R.id.loading_overlay);
        // Tags the root with this binding so it can be found from the view later.
        setRootTag(root);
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
