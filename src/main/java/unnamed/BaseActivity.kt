package unnamed

import androidx.databinding.ViewDataBinding
import io.reactivex.disposables.CompositeDisposable
import nl.elmeno.tmobile.my.activity.DataBindingActivity

/**
 * Base for the app's activities: the layout layoutResId is inflated through data binding by
 * DataBindingActivity, and subscriptions added to rxSubs end with the activity.
 */
abstract class BaseActivity<B : ViewDataBinding> : DataBindingActivity<B>() {

    abstract val layoutResId: Int

    override val layoutResource: Int
        get() = layoutResId

    val binding: B
        get() = databinding

    val rxSubs = CompositeDisposable()

    override fun onDestroy() {
        rxSubs.clear()
        super.onDestroy()
    }
}
