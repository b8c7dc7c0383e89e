package unnamed

import com.sybelix.tmnl.model.request.AccountRegistrationResult
import com.sybelix.tmnl.model.request.CreateTokenResult
import com.sybelix.tmnl.model.request.ExistingAccountCheckResult
import com.sybelix.tmnl.model.request.LinkSubscription
import com.sybelix.tmnl.model.request.PaymentCreated
import nl.elmeno.tmobile.capi.model.request.AccountRegistration
import nl.elmeno.tmobile.capi.model.request.AccountVerificationResult
import nl.elmeno.tmobile.capi.model.request.CreateToken
import nl.elmeno.tmobile.capi.model.request.ExistingAccountCheck
import nl.elmeno.tmobile.capi.model.request.Login
import nl.elmeno.tmobile.capi.model.request.LoginResponse
import nl.elmeno.tmobile.capi.model.request.PaymentCreate
import nl.elmeno.tmobile.capi.model.request.PostpaidDataBundleFupReset
import nl.elmeno.tmobile.capi.model.request.RoamingBundles
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

/**
 * The API calls that send something: sign-in (login, createToken), registration, password reset,
 * payments and changes to a line.
 */
interface RequestRegistry {
    val postpaidDataBundleFupReset: Request2<PostpaidDataBundleFupReset, Boolean>
    val subscriptionProducts: Request2<PostpaidSubscriptionProducts, VerificationResult>
    val roamingBundles: Request2<RoamingBundles, Boolean>
    val paymentCreate: Request2<PaymentCreate, PaymentCreated>
    val existingAccountCheck: Request2<ExistingAccountCheck, ExistingAccountCheckResult>
    val accountRegistration: Request2<AccountRegistration, AccountRegistrationResult>
    val accountVerification: Request2<AccountVerification, AccountVerificationResult>
    val accountVerificationV2: Request2<AccountVerification, AccountVerificationResult>
    val resetAccount: Request2<PasswordResetRequest, VerificationResult2>
    val resetAccountV2: Request2<ResetAccountV2Request, VerificationResult2>
    val login: Request2<Login, LoginResponse>
    val loginV2: Request2<Login, LoginResponse>
    val createToken: Request2<CreateToken, CreateTokenResult>
    val paymentStatus: Request2<String, PaymentResult>
    val linkedSubscriptions: Request2<LinkSubscription, LinkedSubscriptions>
    val subscriber: Request2<SubscriberQuery, Boolean>
    val thuisSubscriber: Request2<SubscriberQuery, Boolean>
    val logout: Request2<AuthorizationHeader, Boolean>
    val requestInstallmentsPlan: Request2<TermsRequest, Boolean>
    val paymentDeferral: Request2<PaymentDeferralRequest, Boolean>
    /** Sends the voicemail settings of the line back with their changes. */
    val voiceMailSettings: Request2<VoiceMailSettings, VoiceMailSettings>
    /** Sends the customer's changed invoice payment settings. */
    val invoicePaymentSettings: Request2<InvoicePaymentSettings, InvoicePaymentSettings>
}
