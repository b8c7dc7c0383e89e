/*
 * Separates the view work of the verification-method choice screen from the fragment. It sets the
 * toolbar icon and shows the background as a Completable, and the fragment enables its button only
 * once that Completable ends.
 */
package nl.elmeno.tmobile.my.forgotpassword.verificationmethod

import android.graphics.drawable.Drawable
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordActivity
import unnamed.ChoiceViewFactoryImpl
import unnamed.VerificationMethodChoiceBinding
import io.reactivex.rxjava3.core.Completable

interface ChoiceViewFactory {
    fun setToolbarIcon(icon: Drawable?, activity: ForgotPasswordActivity)
    fun showBackground(view: VerificationMethodChoiceBinding, animated: Boolean): Completable

    companion object {
        fun create(): ChoiceViewFactory = ChoiceViewFactoryImpl()
    }
}
