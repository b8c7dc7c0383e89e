package unnamed

import android.content.Context
import androidx.databinding.ViewDataBinding

/**
 * Taken from the binding's root view each time it is read.
 */
val ViewDataBinding.context: Context
    get() = this.root.context

/** The same context under the name the bundle screens call. */
fun ViewDataBinding.bindingContext(): Context = context
