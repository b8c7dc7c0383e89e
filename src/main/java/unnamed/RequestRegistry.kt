/*
 * Declares, as read-only properties, the ApiRequest objects that an implementation must supply,
 * each typed by two type arguments, and callers pick a call by choosing a property. Some come in
 * pairs that share both type arguments (login and loginV2, accountVerification and
 * accountVerificationV2), so a caller can switch between the two without changing any types.
 */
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
    val postpaidDataBundleFupReset: ApiRequest<PostpaidDataBundleFupReset, Boolean>
    val subscriptionProducts: ApiRequest<PostpaidSubscriptionProducts, VerificationResult>
    val roamingBundles: ApiRequest<RoamingBundles, Boolean>
    val paymentCreate: ApiRequest<PaymentCreate, PaymentCreated>
    val existingAccountCheck: ApiRequest<ExistingAccountCheck, ExistingAccountCheckResult>
    val accountRegistration: ApiRequest<AccountRegistration, AccountRegistrationResult>
    val accountVerification: ApiRequest<AccountVerification, AccountVerificationResult>
    val accountVerificationV2: ApiRequest<AccountVerification, AccountVerificationResult>
    /**
     * resetAccount and resetAccountV2 take different first types (PasswordResetRequest and
     * ResetAccountV2Request) but share ResetAccountResult, the enum whose fromResponse maps the
     * Status header.
     */
    val resetAccount: ApiRequest<PasswordResetRequest, ResetAccountResult>
    val resetAccountV2: ApiRequest<ResetAccountV2Request, ResetAccountResult>
    val login: ApiRequest<Login, LoginResponse>
    val loginV2: ApiRequest<Login, LoginResponse>
    val createToken: ApiRequest<CreateToken, CreateTokenResult>
    /**
     * Only this member takes a plain String as its first type; every other member uses a type of
     * its own.
     */
    val paymentStatus: ApiRequest<String, PaymentResult>
    val linkedSubscriptions: ApiRequest<LinkSubscription, LinkedSubscriptions>
    /**
     * subscriber and thuisSubscriber share both type arguments, so only the chosen property tells
     * them apart.
     */
    val subscriber: ApiRequest<SubscriberQuery, Boolean>
    val thuisSubscriber: ApiRequest<SubscriberQuery, Boolean>
    val logout: ApiRequest<AuthorizationHeader, Boolean>
    /**
     * The second type here is Boolean; the parsed RequestInstallmentsPlan and its plans are read
     * through ResourceCache.installmentPlans, not through this member.
     */
    val requestInstallmentsPlan: ApiRequest<TermsRequest, Boolean>
    val paymentDeferral: ApiRequest<PaymentDeferralRequest, Boolean>
    /** Sends the voicemail settings of the line back with their changes. */
    val voiceMailSettings: ApiRequest<VoiceMailSettings, VoiceMailSettings>
    /** Sends the customer's changed invoice payment settings. */
    val invoicePaymentSettings: ApiRequest<InvoicePaymentSettings, InvoicePaymentSettings>
}
