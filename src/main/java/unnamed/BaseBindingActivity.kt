package unnamed

import androidx.databinding.ViewDataBinding

/**
 * A [BaseActivity] whose layout is given as contentLayoutId.
 */
abstract class BaseBindingActivity<B : ViewDataBinding> : BaseActivity<B>() {

    abstract val contentLayoutId: Int

    override val layoutResId: Int
        get() = contentLayoutId
}
