/*
 * Implements SuccessView with a render that ignores the binding, the state and the animated flag
 * and returns an already completed Completable, so subscribers finish at once.
 */
package unnamed

import nl.elmeno.tmobile.my.forgotpassword.success.SuccessState
import nl.elmeno.tmobile.my.forgotpassword.success.SuccessView
import io.reactivex.rxjava3.core.Completable

class ForgotPasswordSuccessTransition : SuccessView {
    override fun render(
        view: SuccessPageBinding,
        state: SuccessState,
        animated: Boolean
    ): Completable {
        return Completable.complete()
    }
}
