/*
 * Subclass of j97 whose S returns true for a ChildCancelledException without calling J, and passes
 * any other cause to J.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.internal.ChildCancelledException

class rk2<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : j97<T>(context, uCont) {
    override fun S(cause: Throwable): Boolean {
        if (cause is ChildCancelledException) return true
        return J(cause)
    }
}
