package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Observable

/**
 * The texts of the SMS verification screen. A call that failed is told as the maintenance of the
 * service while the remote configuration denies the CAPI calls, else as a technical error.
 */
class CapiTextProvider(private val capiDisabled: Observable<Boolean>) {

    /** The hint above the code. */
    val hintText: SubscriptionLabel = StringResource(R.string.sms_verification_input_description)

    /** The code entered was not right. */
    val invalidCodeText: SubscriptionLabel = StringResource(R.string.invalid_code)

    /** The server did not send the code. */
    val notSentText: SubscriptionLabel = StringResource(R.string.sms_verification_code_not_sent)

    /** The message of a call that failed. */
    fun errorText(): Single<SubscriptionLabel> = capiDisabled.first(false).map { denied ->
        StringResource(if (denied) R.string.maintenance_no_start_date else R.string.login_technical_error)
    }

    companion object {
        /** The texts are resources, resolved with the screen's context when shown. */
        fun create(context: Context, capiDisabled: Observable<Boolean>) = CapiTextProvider(capiDisabled)
    }
}
