/*
 * Binds the personal info screen. The header, list and progress bar are found at construction, and
 * title and state are bindable values. Each setter stores its value, raises the pending flag and
 * asks for a rebind; executeBindings clears the flag and writes the title to the header.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.view.header.AppBar;

/** Binding for layout fragment_personal_info: the header shows the title set here. */
public class FragmentPersonalInfoBinding extends ViewDataBinding {
    public final AppBar headerLayout;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    private CharSequence title;
    private Object state;
    /**
     * Starts true, so the first pending-bindings check sees work to do before any setter runs. It
     * is volatile, so a write from one thread is seen by another.
     */
    private volatile boolean pendingBindings = true;

    public FragmentPersonalInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.headerLayout = root.findViewById(R.id.headerLayout);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.progressBar = root.findViewById(R.id.progress_bar);
        setRootTag(root);
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        pendingBindings = true;
        requestRebind();
    }

    public Object getState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
        pendingBindings = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        pendingBindings = false;
        // headerLayout is null if the layout lacks that id. The flag is still cleared, so the
        // binding stops reporting pending work.
        if (headerLayout != null) headerLayout.setTitle(title);
    }

    @Override
    public boolean hasPendingBindings() {
        return pendingBindings;
    }

    @Override
    public void invalidateAll() {
        pendingBindings = true;
        requestRebind();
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
