/*
 * Abstract subclass of BindingItem that adds no members of its own.
 */
package unnamed

import androidx.databinding.ViewDataBinding

abstract class ViewModelBindingBase<VM: BindingItem<VM, D>, D : ViewDataBinding> :
    BindingItem<VM, D>() {}
