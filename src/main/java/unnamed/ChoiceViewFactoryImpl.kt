package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import io.reactivex.rxjava3.core.Completable
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordActivity
import nl.elmeno.tmobile.my.forgotpassword.verificationmethod.ChoiceViewFactory

/** The view helper of the verification-method page of the forgot-password flow. */
class ChoiceViewFactoryImpl : ChoiceViewFactory {

    override fun setToolbarIcon(icon: Drawable?, activity: ForgotPasswordActivity) {
        icon?.let { activity.setNavigationIcon(it) }
    }

    /** Shows the page; nothing is animated, so it completes at once. */
    override fun showBackground(view: VerificationMethodChoiceBinding, animated: Boolean): Completable =
        Completable.fromAction { view.root.visibility = View.VISIBLE }
}
