/*
 * Holds a data binding together with a RecyclerView view holder built on that binding's root view.
 */
package nl.elmeno.tmobile.my.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class BindingVH<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    T binding;

    public BindingVH(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
