/*
 * Contract for drawing a SuccessState into the page binding. The returned Completable ends when
 * the transition does, and createView supplies a ForgotPasswordSuccessTransition.
 */
package nl.elmeno.tmobile.my.forgotpassword.success

import io.reactivex.rxjava3.core.Completable
import unnamed.ForgotPasswordSuccessTransition
import unnamed.SuccessPageBinding

interface SuccessView {
    fun render(view: SuccessPageBinding, state: SuccessState, animated: Boolean): Completable

    companion object {
        fun createView(): SuccessView = ForgotPasswordSuccessTransition()
    }
}
