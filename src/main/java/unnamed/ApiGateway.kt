/*
 * Wraps each remote endpoint as an ApiCall that pairs a route label with a body converter, a
 * header converter and a response converter, and exposes them as fields. A caller calls post, put
 * or getResource on a field. ApiCall turns the input into a body string and a header map, then
 * hands the request to a CapiTransport. RxCapiTransport turns CapiRequestQueue's callback API into
 * an Observable whose callback converts the returned ExpiringRecord, emits it and completes.
 * ApiCall runs the queue call on the io scheduler and delivers results on the Android main thread,
 * while the companion's static helpers supply every converter.
 */
package unnamed

import com.sybelix.tmnl.model.request.AccountRegistrationResult
import com.sybelix.tmnl.model.request.CreateTokenResult
import com.sybelix.tmnl.model.request.ExistingAccountCheckResult
import com.sybelix.tmnl.model.request.LinkSubscription
import com.sybelix.tmnl.model.request.NetworkScan
import com.sybelix.tmnl.model.request.PaymentCreated
import com.sybelix.tmnl.model.request.RegisterDeviceResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import nl.elmeno.tmobile.capi.model.request.AccountRegistration
import nl.elmeno.tmobile.capi.model.request.AccountVerificationResult
import nl.elmeno.tmobile.capi.model.request.CreateToken
import nl.elmeno.tmobile.capi.model.request.ExistingAccountCheck
import nl.elmeno.tmobile.capi.model.request.Login
import nl.elmeno.tmobile.capi.model.request.LoginResponse
import nl.elmeno.tmobile.capi.model.request.NetworkEvent
import nl.elmeno.tmobile.capi.model.request.NetworkScanUpdate
import nl.elmeno.tmobile.capi.model.request.PaymentCreate
import nl.elmeno.tmobile.capi.model.request.PostpaidDataBundleFupReset
import nl.elmeno.tmobile.capi.model.request.RegisterDevice
import nl.elmeno.tmobile.capi.model.request.RoamingBundles
import nl.elmeno.tmobile.capi.model.entity.Community
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

/**
 * This class wraps all requests and responses to the API.
 */
class ApiGateway(capi: CapiRequestQueue, linkPreference: CapiClientFactory.LinkPreference?) : RequestRegistry {

 /**
  * Class to pass data to transport layer.
  *
  * @property capi pass through to transport layer
  * @property label the route label used for this request
  * @property bodyConvert convert the input object to a String containing the body for this request
  * @property responseConvert convert the returned object to a given return data class U. Used for all requests
  * @property headerConvert convert header parameters to map
  */
  class ApiCall<T : Any, U : Any>(val capi: CapiTransport, val label: ScreenRoute, val bodyConvert: Function<T, String>?, val responseConvert: Function<ExpiringRecord, U>, val headerConvert: Function<T, Map<String, String>> = Function { emptyHeaders(it) })
  : ApiRequest<T, U>  {
    // Converts the response inside the transport through map, so a throwing responseConvert ends
    // the stream with an error. subscribeOn(io) keeps the queue call off the main thread, and
    // observeOn(mainThread) lets subscribers touch UI state directly.
    override fun getResource(pathSuffix: String?): Observable<U>  {
      return this.capi.getResource(this.label, pathSuffix, this.responseConvert).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    // Passes an empty map, but the headers actually sent come from headerConvert applied to json
    // inside requestPost, so header-bearing calls still send their headers through post.
    override fun post(json: T): Observable<U>  {
      return this.requestPost(json, emptyMap())
    }

    // Both converters run right away, at call time and not at subscription, so a throwing
    // bodyConvert or headerConvert would escape this method. The catch turns that into an error
    // Observable, so callers always get a stream back. When bodyConvert is null, as for
    // paymentStatus, the body passed on is null. RxCapiTransport.request then fails with
    // IllegalArgumentException once subscribed.
    fun requestPost(json: T, headers: Map<String, String>): Observable<U>  {
      return try {
        this.capi.request(this.label, this.bodyConvert?.apply(json), this.headerConvert.apply(json), this.responseConvert).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      } catch (e: Throwable) {
        Observable.error(e)
      }
    }

    // Like post, passes an empty map. The sent headers come from headerConvert in requestPut.
    override fun put(json: T): Observable<U>  {
      return this.requestPut(json, emptyMap())
    }

    fun requestPut(json: T, headers: Map<String, String>): Observable<U>  {
      return try {
        // Same threading and error wrapping as requestPost, but sent through the transport's put.
        this.capi.put(this.label, this.bodyConvert?.apply(json), this.headerConvert.apply(json), this.responseConvert).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      } catch (e: Throwable) {
        // Turns a throw from the eager body or header conversion into an error stream, as in
        // requestPost.
        Observable.error(e)
      }
    }

    // Defaults and helpers used while the outer class builds its ApiCall fields.
    companion object {

      // Accepts every response as a success.
      private val alwaysTrue: (ExpiringRecord) -> Boolean = { true }

      /**
       * Hands out the one shared predicate. The outer companion's filter helpers apply it, so
       * every Boolean-typed call maps any received record to true. Failures never reach it; they
       * arrive through onError.
       */
      fun trueFunction(): (ExpiringRecord) -> Boolean  {
        return alwaysTrue
      }

      /**
       * Default headerConvert. It ignores its argument, so calls built without a header converter
       * send no extra headers.
       */
      fun emptyHeaders(ignored: Any): Map<String, String>  {
        return emptyMap()
      }
    }
  }

  /**
   * Basic transport definition for API requests.
   */
  interface CapiTransport  {

    /**
     * Fetches a resource for the route, optionally extended by pathSuffix, and maps the raw record
     * through convert.
     */
    fun <U : Any> getResource(label: ScreenRoute?, pathSuffix: String?, convert: Function<ExpiringRecord, U>): Observable<U>

    /**
     * Sends a POST-style request. Label and body are nullable here, and RxCapiTransport rejects a
     * null in either as an error.
     */
    fun <U : Any> request(label: ScreenRoute?, json: String?, headers: Map<String, String>, convert: Function<ExpiringRecord, U>): Observable<U>

    /**
     * Sends a PUT-style request with the same parameters as request. RxCapiTransport passes label
     * and body through without a null check.
     */
    fun <U : Any> put(label: ScreenRoute?, json: String?, headers: Map<String, String>, convert: Function<ExpiringRecord, U>): Observable<U>
  }

  /**
   * Implementation which wires up the Rx-specific bits.
   */
  class RxCapiTransport(val capi: CapiRequestQueue) : CapiTransport  {

    /**
     * Relies on the queue's own Observable and only adds the conversion. Unlike request and put,
     * no Observable.create wrapper is involved.
     */
    override fun <U : Any> getResource(label: ScreenRoute?, pathSuffix: String?, convert: Function<ExpiringRecord, U>): Observable<U>  {
      return this.capi.getResource(label, pathSuffix).map(convert)
    }

    override fun <U : Any> request(label: ScreenRoute?, json: String?, headers: Map<String, String>, convert: Function<ExpiringRecord, U>): Observable<U>  {
      // Observable.create defers the work, so nothing is sent until subscription, and each new
      // subscription sends the request again.
      return Observable.create { subscriber -> subscribeRequest(label, json, this, headers, convert, subscriber) }
    }

    override fun <U : Any> put(label: ScreenRoute?, json: String?, headers: Map<String, String>, convert: Function<ExpiringRecord, U>): Observable<U>  {
      // Deferred per subscription like request, but routed through subscribePut and
      // ResponseErrorCallback.
      return Observable.create { subscriber -> subscribePut(this, label, json, headers, convert, subscriber) }
    }

    companion object {

      /**
       * The transport comes first here but third in subscribeRequest, so check argument order when
       * calling either one.
       */
      fun <U : Any> subscribePut(transport: RxCapiTransport, label: ScreenRoute?, json: String?, headers: Map<String, String>, convert: Function<ExpiringRecord, U>, subscriber: ObservableEmitter<U>)  {
        transport.capi.put(label, json, headers, ResponseErrorCallback(subscriber, convert))
      }

      /**
       * A null label or body becomes an onError on the emitter instead of reaching the queue's
       * post. An empty string is not null, so the empty bodies from the companion helpers pass
       * this check.
       */
      fun <U : Any> subscribeRequest(label: ScreenRoute?, json: String?, transport: RxCapiTransport, headers: Map<String, String>, convert: Function<ExpiringRecord, U>, subscriber: ObservableEmitter<U>)  {
        if (label != null && json != null) {
          transport.capi.post(label, json, headers, ResponseCallback(subscriber, convert))
        } else {
          subscriber.onError(IllegalArgumentException("Post requires a route label and a body"))
        }
      }
    }

    /**
     * Bridges CapiRequestQueue's callback to an Rx emitter. On success it emits at most one converted
     * item, then completes.
     */
    private class ResponseCallback<U : Any>(val subscriber: ObservableEmitter<U>, val convert: Function<ExpiringRecord, U>) : CapiRequestQueue.CallListener {

      /**
       * Traced cases: a record whose convert gives a value emits onNext, then onComplete. A null
       * record, or a null from a Java converter, completes with no item. A throwing convert skips
       * onComplete and emits onError instead, so at most one item and one terminal event reach the
       * subscriber.
       */
      override fun onResponse(record: ExpiringRecord?, fromCache: Boolean)  {
        try {
          if (record != null) {
            val result = this.convert.apply(record)
            if (result != null) {
              this.subscriber.onNext(result)
            }
          }
          this.subscriber.onComplete()
        } catch (e: Throwable) {
          this.subscriber.onError(e)
        }
      }

      /**
       * Forwards the queue's failure to the subscriber as the stream's terminal error.
       */
      override fun onError(e: Throwable?)  {
        if (e != null) {
          this.subscriber.onError(e)
        }
      }
    }

    /**
     * Used by the put path. It handles responses exactly as ResponseCallback does: one optional
     * converted item, then completion, with a conversion failure turned into onError.
     */
    private class ResponseErrorCallback<U : Any>(val subscriber: ObservableEmitter<U>, val convert: Function<ExpiringRecord, U>) : CapiRequestQueue.CallListener {

      /**
       * A null record or a null converter result completes without emitting; a throwing convert
       * becomes onError.
       */
      override fun onResponse(record: ExpiringRecord?, fromCache: Boolean)  {
        try {
          if (record != null) {
            val result = this.convert.apply(record)
            if (result != null) {
              this.subscriber.onNext(result)
            }
          }
          this.subscriber.onComplete()
        } catch (e: Throwable) {
          this.subscriber.onError(e)
        }
      }

      /**
       * Passes the queue's failure on as the terminal error of the put stream.
       */
      override fun onError(e: Throwable?)  {
        if (e != null) {
          this.subscriber.onError(e)
        }
      }
    }
  }

  /**
   * Each field builds its own RxCapiTransport over the shared capi queue. Boolean-typed calls like
   * this one ignore the response content: any received record converts to true through
   * trueFunction. An emitted true therefore only means a record arrived, and a null record
   * completes with no item.
   */
  override val postpaidDataBundleFupReset: ApiCall<PostpaidDataBundleFupReset, Boolean> = ApiCall(RxCapiTransport(capi), ScreenRoute.POSTPAID_DATA_BUNDLE_FUP_RESET, { postpaidDataBundleFupReset -> postpaidDataBundleFupReset.toJson() }, { expiringRecord -> postpaidFupResetFilter(ApiCall.trueFunction(), expiringRecord)})
  /**
   * The only call here with a dedicated parameter converter. Headers come from toParameters() and
   * the body from toJsonString().
   */
  override val subscriptionProducts: ApiCall<PostpaidSubscriptionProducts, VerificationResult> = ApiCall(RxCapiTransport(capi), ScreenRoute.POSTPAID_SUBSCRIPTION_PRODUCTS, { postpaidSubscriptionProducts -> postpaidSubscriptionProducts.toJsonString() },{ expiringRecord -> toSubscriptionProducts(expiringRecord)},{ postpaidSubscriptionProducts -> postpaidSubscriptionProducts.toParameters() })
  /**
   * toJson() here returns an object that needs toString() to become the body string, unlike the
   * calls whose toJson() yields a String directly.
   */
  override val roamingBundles: ApiCall<RoamingBundles, Boolean> = ApiCall(RxCapiTransport(capi), ScreenRoute.ROAMING_BUNDLES, {roamingBundlesRequest -> roamingBundlesRequest.toJson().toString()}, {expiringRecord -> roamingBundlesFilter(ApiCall.trueFunction(), expiringRecord)})
  /**
   * Lacks override, so it is a public member of this class only and not part of RequestRegistry;
   * the same holds for the other fields without override.
   */
  val community: ApiCall<Community, Boolean> = ApiCall(RxCapiTransport(capi), ScreenRoute.COMMUNITY, {communityRequest -> communityRequest.toJson().toString()}, {expiringRecord -> communityFilter(ApiCall.trueFunction(), expiringRecord)})
  val pushRegistration: ApiCall<AnalyticsPayload, Boolean> = ApiCall(RxCapiTransport(capi), ScreenRoute.PUSH_NOTIFICATION_REGISTRATION, {analyticsPayload -> analyticsPayload.toJson() }, {expiringRecord -> pushRegistrationFilter(ApiCall.trueFunction(), expiringRecord)})
  /**
   * The body goes through the companion's paymentCreateBody, which gives the same result as
   * calling toJson() on the input.
   */
  override val paymentCreate: ApiCall<PaymentCreate, PaymentCreated> = ApiCall(RxCapiTransport(capi), ScreenRoute.PAYMENT_CREATE,{ paymentCreate -> paymentCreateBody(paymentCreate)}, { expiringRecord -> toPaymentCreate(expiringRecord)})
  /**
   * The account converters read the record's brush as a map. A missing record or brush yields an
   * empty map rather than an exception.
   */
  override val existingAccountCheck: ApiCall<ExistingAccountCheck, ExistingAccountCheckResult> = ApiCall(RxCapiTransport(capi), ScreenRoute.CHECK_EXISTING_ACCOUNT, { accountCheck -> accountCheck.toJson() }, { last -> toExistingAccountCheck(last) })
  override val accountRegistration: ApiCall<AccountRegistration, AccountRegistrationResult> = ApiCall(RxCapiTransport(capi), ScreenRoute.ACCOUNT_REGISTRATION, { accountRegistration -> accountRegistration.toJson() }, { last -> toAccountRegistration(last) })
  override val accountVerification: ApiCall<AccountVerification, AccountVerificationResult> = ApiCall(RxCapiTransport(capi), ScreenRoute.ACCOUNT_VERIFICATION, { accountVerification -> accountVerification.toJson() }, { last -> toAccountVerification(last) })
  /**
   * Same input, converter output and result type as accountVerification, but sent to the V2 route
   * label.
   */
  override val accountVerificationV2: ApiCall<AccountVerification, AccountVerificationResult> = ApiCall(RxCapiTransport(capi), ScreenRoute.ACCOUNT_VERIFICATION_V2, { accountVerification -> accountVerification.toJson() }, { last -> toAccountVerificationV2(last) })
  override val resetAccount: ApiCall<PasswordResetRequest, ResetAccountResult> = ApiCall(RxCapiTransport(capi), ScreenRoute.RESET_ACCOUNT, { passwordResetRequest -> passwordResetRequest.toJson() }, { last -> toResetAccount(last) })
  /**
   * The body is the request's id() rather than a JSON serialisation.
   */
  override val resetAccountV2: ApiCall<ResetAccountV2Request, ResetAccountResult> = ApiCall(RxCapiTransport(capi), ScreenRoute.RESET_ACCOUNT_V2, { resetAccountV2Request -> resetAccountV2Request.id() }, { last -> toResetAccountV2(last) })
  /**
   * login and loginV2 differ only in route label and in the flag toLogin/toLoginV2 pass to
   * LoginResponse: false here, true for V2.
   */
  override val login: ApiCall<Login, LoginResponse> = ApiCall(RxCapiTransport(capi), ScreenRoute.ACCOUNT_LOGIN, { login -> login.toJson() }, { last -> toLogin(last) })
  override val loginV2: ApiCall<Login, LoginResponse> = ApiCall(RxCapiTransport(capi), ScreenRoute.ACCOUNT_LOGIN_V2, { login -> login.toJson() }, { last -> toLoginV2(last) })
  override val createToken: ApiCall<CreateToken, CreateTokenResult> = ApiCall(RxCapiTransport(capi), ScreenRoute.ACCOUNT_CREATE_TOKEN, { createToken -> createToken.toJson() },{ last -> toCreateToken(last) })
  /**
   * No body converter, so post and put on this call produce a null body. Through RxCapiTransport,
   * post then errors on subscription, while getResource with a path suffix needs no body. The
   * String input type is not read by any converter.
   */
  override val paymentStatus: ApiCall<String, PaymentResult> = ApiCall(RxCapiTransport(capi), ScreenRoute.PAYMENT_STATUS, null, { last -> toPaymentStatus(last) })
  /**
   * Uses the same type for input and result, converted from the whole record.
   */
  override val invoicePaymentSettings: ApiCall<InvoicePaymentSettings, InvoicePaymentSettings> = ApiCall(RxCapiTransport(capi), ScreenRoute.INVOICE_PAYMENT_SETTINGS, { invoicePaymentSettings -> invoicePaymentSettings.toJson() }, { last -> toInvoicePaymentSettings(last) })

  /**
   * The body is value().toString(), not JSON.
   */
  val prepaidBundleStatus: ApiCall<PrepaidBundleStatusRequest, Boolean> = ApiCall(RxCapiTransport(capi), ScreenRoute.PREPAID_BUNDLE_STATUS, { prepaidBundleStatusRequest -> prepaidBundleStatusRequest.value().toString() }, { expiringRecord -> prepaidBundleStatusFilter(ApiCall.trueFunction(), expiringRecord) })
  val networkScan: ApiCall<NetworkScan, NetworkScanResponse> = ApiCall(RxCapiTransport(capi), ScreenRoute.NETWORK_SCAN, { networkScan -> networkScan.toJSON() }, { last -> toNetworkScan(last) })
  /**
   * Shares the NETWORK_SCAN route with networkScan. Only the body source and the converter name
   * differ, and both converters build a NetworkScanResponse from the record's map.
   */
  val networkScanUpdate: ApiCall<NetworkScanUpdate, NetworkScanResponse> = ApiCall(RxCapiTransport(capi), ScreenRoute.NETWORK_SCAN, { networkScanUpdate -> networkScanUpdate.toJson() }, { last -> toNetworkScanUpdate(last) })
  val networkEvent: ApiCall<NetworkEvent, EventIdHeader> = ApiCall(RxCapiTransport(capi), ScreenRoute.NETWORK_EVENT, { networkEvent -> networkEvent.toJson() }, { last -> toNetworkEvent(last) })
  /**
   * Like resetAccountV2, the body is the input's id().
   */
  override val voiceMailSettings: ApiCall<VoiceMailSettings, VoiceMailSettings> = ApiCall(RxCapiTransport(capi), ScreenRoute.VOICE_MAIL_SETTINGS, { voiceMailSettings -> voiceMailSettings.id() }, { last -> toVoiceMailSettings(last) })
  val contact: ApiCall<ContactData, ContactData> = ApiCall(RxCapiTransport(capi), ScreenRoute.CONTACT, { contactData -> contactData.toJson() }, { last -> toContact(last) })
  val hardwareInvoices: ApiCall<HardwareInvoices, HardwareInvoices> = ApiCall(RxCapiTransport(capi), ScreenRoute.HARDWARE_INVOICES, { hardwareInvoices -> hardwareInvoices.toJson() }, { last -> toHardwareInvoices(last) })
  /**
   * The lambda captures the constructor's linkPreference, which may be null, and passes it into
   * every conversion.
   */
  override val linkedSubscriptions: ApiCall<LinkSubscription, LinkedSubscriptions> = ApiCall(RxCapiTransport(capi), ScreenRoute.LINKED_SUBSCRIPTIONS, { linkedSubscriptionsRequest -> linkedSubscriptionsRequest.toJSON() }, { record -> toLinkedSubscriptions(linkPreference, record) })
  val registerDevice: ApiCall<RegisterDevice, RegisterDeviceResult> = ApiCall(RxCapiTransport(capi), ScreenRoute.REGISTER_DEVICE, { registerDevice -> registerDevice.toJson() }, { expiringRecord -> toRegisterDevice(expiringRecord) })
  /**
   * The request body is always an empty string, so this call's data travels only in the headers
   * from subscriberHeaders. The empty string is non-null, so RxCapiTransport's post check lets it
   * through where a null body would fail.
   */
  override val subscriber: ApiCall<SubscriberQuery, Boolean> = ApiCall(RxCapiTransport(capi), ScreenRoute.SUBSCRIBER, { query -> subscriberBody(query) }, { expiringRecord -> subscriberFilter(ApiCall.trueFunction(), expiringRecord) }, { query -> subscriberHeaders(query) })
  /**
   * Same shape as subscriber, including an empty body and headers from the query, but on the
   * THUIS_SUBSCRIBER route with its own helpers.
   */
  override val thuisSubscriber: ApiCall<SubscriberQuery, Boolean> =ApiCall(RxCapiTransport(capi), ScreenRoute.THUIS_SUBSCRIBER, { query -> thuisSubscriberBody(query) }, { expiringRecord -> thuisSubscriberFilter(ApiCall.trueFunction(), expiringRecord) }, { query -> thuisSubscriberHeaders(query) })
  /**
   * Sends an empty body; the authorization data is sent only as headers, built by toHeaderMap().
   */
  override val logout: ApiCall<AuthorizationHeader, Boolean> = ApiCall(RxCapiTransport(capi), ScreenRoute.LOGOUT, { authorizationHeader -> logoutBody(authorizationHeader) }, { expiringRecord -> logoutFilter(ApiCall.trueFunction(), expiringRecord) }, { authorizationHeader -> logoutHeaders(authorizationHeader) })
  /**
   * Empty body, with headers taken from the TermsRequest.
   */
  override val requestInstallmentsPlan: ApiCall<TermsRequest, Boolean> = ApiCall(RxCapiTransport(capi),ScreenRoute.REQUEST_INSTALLMENTS_PLAN, { terms -> installmentsBody(terms) }, { expiringRecord -> installmentsFilter(ApiCall.trueFunction(), expiringRecord) }, { terms -> installmentsHeaders(terms) })
  /**
   * Empty body, with headers taken from the deferral request; the result is true once any record
   * arrives.
   */
  override val paymentDeferral: ApiCall<PaymentDeferralRequest, Boolean> = ApiCall(RxCapiTransport(capi), ScreenRoute.PAYMENT_DEFERRAL, { request -> paymentDeferralBody(request) }, { expiringRecord -> paymentDeferralFilter(ApiCall.trueFunction(), expiringRecord) }, {p -> paymentDeferralHeaders(p) })

  companion object {

    // Each filter helper returns filter(record) unchanged. With trueFunction as the filter, the
    // result is true for every record.
    @JvmStatic
    fun logoutFilter(filter: (ExpiringRecord) -> Boolean, record: ExpiringRecord): Boolean  {
      return filter(record)
    }

    // The body helpers ignore their argument and return an empty string, so the request carries
    // its data in headers.
    @JvmStatic
    fun logoutBody(authorizationHeader: AuthorizationHeader?): String  {
      return ""
    }

    // The header helpers hand back the map the request object builds; nothing is added or removed
    // here.
    @JvmStatic
    fun logoutHeaders(authorizationHeader: AuthorizationHeader): Map<String, String>  {
      return authorizationHeader.toHeaderMap()
    }

    @JvmStatic
    fun installmentsFilter(filter: (ExpiringRecord) -> Boolean, record: ExpiringRecord): Boolean  {
      return filter(record)
    }

    @JvmStatic
    fun installmentsHeaders(terms: TermsRequest): Map<String, String>  {
      return terms.headers()
    }

    @JvmStatic
    fun postpaidFupResetFilter(filter: (ExpiringRecord) -> Boolean, record: ExpiringRecord): Boolean  {
      return filter(record)
    }

    @JvmStatic
    fun roamingBundlesFilter(filter: (ExpiringRecord) -> Boolean, record: ExpiringRecord): Boolean  {
      return filter(record)
    }

    @JvmStatic
    fun communityFilter(filter: (ExpiringRecord) -> Boolean, record: ExpiringRecord): Boolean  {
      return filter(record)
    }

    @JvmStatic
    fun pushRegistrationFilter(filter: (ExpiringRecord) -> Boolean, record: ExpiringRecord): Boolean  {
      return filter(record)
    }

    @JvmStatic
    fun paymentDeferralFilter(filter: (ExpiringRecord) -> Boolean, record: ExpiringRecord): Boolean  {
      return filter(record)
    }

    @JvmStatic
    fun paymentDeferralHeaders(postPonePayment: PaymentDeferralRequest): Map<String, String>  {
      return postPonePayment.headers()
    }

    @JvmStatic
    fun installmentsBody(terms: TermsRequest?): String {
      return ""
    }

    @JvmStatic
    fun paymentDeferralBody(request: PaymentDeferralRequest?): String  {
      return ""
    }

    @JvmStatic
    fun subscriberFilter(filter: (ExpiringRecord) -> Boolean, record: ExpiringRecord): Boolean  {
      return filter(record)
    }

    @JvmStatic
    fun thuisSubscriberFilter(filter: (ExpiringRecord) -> Boolean, record: ExpiringRecord): Boolean  {
      return filter(record)
    }

    @JvmStatic
    fun subscriberBody(query: SubscriberQuery?): String {
      return ""
    }

    @JvmStatic
    fun thuisSubscriberBody(query: SubscriberQuery?): String {
      return ""
    }

    @JvmStatic
    fun subscriberHeaders(subscriberQuery: SubscriberQuery): Map<String, String>  {
      return subscriberQuery.headers()
    }

    @JvmStatic
    fun thuisSubscriberHeaders(subscriberQuery: SubscriberQuery): Map<String, String>  {
      return subscriberQuery.headers()
    }

    // Gives the same result as the plain toJson() lambdas used for other calls.
    @JvmStatic
    fun paymentCreateBody(paymentCreate: PaymentCreate): String {
      return paymentCreate.toJson()
    }

    @JvmStatic
    fun prepaidBundleStatusFilter(filter: (ExpiringRecord) -> Boolean, record: ExpiringRecord): Boolean  {
      return filter(record)
    }

    // Accepts a nullable record and falls back to an empty map when the record or its brush is
    // null. Through the transport callbacks, converters only ever receive non-null records.
    @JvmStatic
    fun toPaymentCreate(record: ExpiringRecord?): PaymentCreated {
      return PaymentCreated(record?.brush?.toMap() ?: emptyMap())
    }

    @JvmStatic
    fun toExistingAccountCheck(record: ExpiringRecord?): ExistingAccountCheckResult {
      return ExistingAccountCheckResult(record?.brush?.toMap() ?: emptyMap())
    }

    @JvmStatic
    fun toAccountRegistration(record: ExpiringRecord?): AccountRegistrationResult {
      // Builds the result from the record's map through fromHeaders on a Companion created with
      // null.
      return AccountRegistrationResult.Companion(null).fromHeaders(record?.brush?.toMap() ?: emptyMap())
    }

    @JvmStatic
    fun toAccountVerification(record: ExpiringRecord?): AccountVerificationResult {
      return AccountVerificationResult(record?.brush?.toMap() ?: emptyMap())
    }

    @JvmStatic
    fun toAccountVerificationV2(record: ExpiringRecord?): AccountVerificationResult {
      return AccountVerificationResult(record?.brush?.toMap() ?: emptyMap())
    }

    // The reset converters pass the whole record to fromResponse instead of only its map.
    @JvmStatic
    fun toResetAccount(obj: ExpiringRecord): ResetAccountResult {
      return ResetAccountResult.fromResponse(obj)
    }

    @JvmStatic
    fun toResetAccountV2(obj: ExpiringRecord): ResetAccountResult {
      return ResetAccountResult.fromResponse(obj)
    }

    @JvmStatic
    fun toLogin(record: ExpiringRecord?): LoginResponse {
      // The false passed here, and the true in toLoginV2, is the only difference between the two
      // login converters.
      return LoginResponse(record?.brush?.toMap() ?: emptyMap(), false)
    }

    @JvmStatic
    fun toLoginV2(record: ExpiringRecord?): LoginResponse {
      return LoginResponse(record?.brush?.toMap() ?: emptyMap(),true)
    }

    @JvmStatic
    fun toCreateToken(response: ExpiringRecord): CreateTokenResult {
      // Dereferences brush without a null fallback, unlike the account converters above.
      return CreateTokenResult(response.brush.toMap())
    }

    @JvmStatic
    fun toSubscriptionProducts(record: ExpiringRecord?): VerificationResult {
      // Besides the map, passes the record's priority to parseResult; a null record gives priority
      // 0.
      return VerificationResult.parseResult(record?.brush?.toMap() ?: emptyMap(), record?.priority ?: 0)
    }

    @JvmStatic
    fun toPaymentStatus(response: ExpiringRecord): PaymentResult {
      // Hands the entire record to the result constructor; the same pattern holds for invoice
      // settings, voicemail, contact and hardware invoices.
      return PaymentResult(response)
    }

    @JvmStatic
    fun toInvoicePaymentSettings(response: ExpiringRecord): InvoicePaymentSettings {
      return InvoicePaymentSettings(response)
    }

    @JvmStatic
    fun toNetworkScan(response: ExpiringRecord): NetworkScanResponse {
      // Builds the response from the record's map; toNetworkScanUpdate below produces the same
      // result for the same record.
      return NetworkScanResponse(response.brush.toMap())
    }

    @JvmStatic
    fun toNetworkScanUpdate(response: ExpiringRecord): NetworkScanResponse {
      return NetworkScanResponse(response.brush.toMap())
    }

    // Builds the EventIdHeader result from the record's map.
    @JvmStatic
    fun toNetworkEvent(response: ExpiringRecord): EventIdHeader {
      return EventIdHeader(response.brush.toMap())
    }

    @JvmStatic
    fun toVoiceMailSettings(response: ExpiringRecord): VoiceMailSettings {
      return VoiceMailSettings(response)
    }

    @JvmStatic
    fun toContact(response: ExpiringRecord): ContactData {
      return ContactData(response)
    }

    @JvmStatic
    fun toHardwareInvoices(response: ExpiringRecord): HardwareInvoices {
      return HardwareInvoices(response)
    }

    @JvmStatic
    fun toLinkedSubscriptions(linkPreference: CapiClientFactory.LinkPreference?, response: ExpiringRecord): LinkedSubscriptions {
      // The result receives the map, the full record and the captured link preference.
      return LinkedSubscriptions(response.brush.toMap(), response, linkPreference)
    }

    @JvmStatic
    fun toRegisterDevice(response: ExpiringRecord): RegisterDeviceResult {
      // Unlike most converters, delegates to the result type's parse on the record's map instead
      // of a constructor.
      return RegisterDeviceResult.parse(response.brush.toMap())
    }
  }

  }
