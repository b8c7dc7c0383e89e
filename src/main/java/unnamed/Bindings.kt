package unnamed

import android.content.Context
import androidx.databinding.ViewDataBinding
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject

/**
 * Connects a stream to the subject that republishes it (a view model's state subject), and gives
 * a binding's context.
 */
object Bindings {
    /** Every value of [source] goes to [target]; the caller disposes the returned subscription. */
    fun <T : Any> bind(source: Observable<T>, target: Subject<T>): Disposable =
        source.subscribe(target::onNext, target::onError)

    /** The context of a binding's views. */
    fun contextOf(binding: ViewDataBinding): Context = binding.root.context
}
