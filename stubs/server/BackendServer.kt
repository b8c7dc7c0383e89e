/*
 * Stand-in for the app's backend, not the real service. A small server on 127.0.0.1 that answers the
 * calls the app makes, as the app makes them, from the data in data.json (BackendData):
 * - the app-settings document (GET .../Resources/ApplicationSettings.ashx);
 * - the API with its OAuth sign-in: POST login?response_type=code (answer in the headers
 *   AuthorizationCode, or ErrorCode and ErrorText), POST createtoken (header AccessToken), the new
 *   account and forgot-password calls (accountregistration, resetaccount, accountverification), then with
 *   "Authorization: Bearer <token>" GET account/current and the documents it links to through its
 *   "Resources" list ({Label, Url, Availability}), each checked against the Accept type
 *   application/vnd.capi.<brand>.<name>.v<N>+json; POST or PUT on a document keeps what is sent;
 *   POST logout ends the token;
 * - the chatbot entry point (POST .../mobile-app-entrypoint) and the deals document (GET
 *   .../app-only-deals-configurator.xml).
 * Errors come back as a JSON body {"ErrorMessage", "ApiErrorCode"}, as the app's client reads them.
 */
package stubs.server

import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BackendServer(private val data: BackendData = BackendData(BackendData.defaultFile())) {

    private val server = MockWebServer().also {
        it.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
    }
    private var sessions = 0
    private var payments = 0
    private val chats = mutableMapOf<String, JSONArray>()

    /** Starts on 127.0.0.1 ([port] 0 takes a free one) and returns the base address, ending in "/". */
    fun start(port: Int = 0): String {
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return baseUrl()
    }

    fun baseUrl(): String = "http://127.0.0.1:" + server.port + "/"

    fun shutdown() = server.shutdown()

    /** One answer at a time, so that each call sees what the calls before it changed. */
    fun answer(request: RecordedRequest): MockResponse = synchronized(data) {
        val url = request.requestUrl ?: return error(400, "No URL")
        val segments = url.pathSegments.filter { it.isNotEmpty() }
        val last = segments.lastOrNull()?.lowercase() ?: ""
        // Links point back at the host and port that the app called.
        val base = "http://" + (request.getHeader("Host") ?: "127.0.0.1:" + server.port) + "/"
        val method = request.method ?: "GET"
        return when {
            last == "applicationsettings.ashx" -> json(data.applicationSettings, base)
            last == "app-only-deals-configurator.xml" -> MockResponse()
                .setHeader("Content-Type", "application/xml; charset=utf-8").setBody(dealsXml(base))
            last == "mobile-app-entrypoint" && method == "POST" -> chatbot(request)
            segments.size >= 2 && segments[segments.size - 2] == "files" -> file(last)
            segments.size >= 2 && segments[segments.size - 2] == "pay" -> pay(segments.last())
            last == "login" && method == "POST" -> checked(request, "login") { login(request) }
            last == "createtoken" && method == "POST" -> checked(request, "createtoken") { createToken(request) }
            last == "accountregistration" && method == "POST" -> checked(request, "accountregistration") { registration(request) }
            last == "resetaccount" && method == "POST" -> checked(request, "resetaccount") { resetAccount(request, base) }
            last == "accountverification" && method == "POST" -> checked(request, "accountverification") { verifyAccount(request) }
            last == "countryroaminginfo" -> checked(request, "countryroaminginfo") { json(data.countryRoamingInfo, base) }
            else -> authorized(request, segments, method, base)
        }
    }

    // ---- sign-in ----

    private fun login(request: RecordedRequest): MockResponse {
        val body = bodyJson(request)
        val customer = data.findCustomer(body.optString("Username"))
            ?: return loginError("60", "Unknown username")
        if (customer.optBoolean("locked")) return loginError("10", "Password is locked")
        if (customer.optString("password") != body.optString("Password")) {
            return loginError("50", "Password is not correct")
        }
        if (customer.optJSONObject("account")?.optBoolean("IsTwoFactorAuthenticationEnabled") == true) {
            val code = body.optString("VerificationCode").takeUnless { body.isNull("VerificationCode") } ?: ""
            if (code.isEmpty()) {
                val number = data.lines(customer).firstOrNull()?.optString("MSISDN") ?: ""
                return loginError("120", "VerificationCode send").setHeader("2fa", number)
            }
            if (code != data.verificationCode) return loginError("130", "ValidationFailed")
        }
        // A customer with an authenticator app is asked for the app's code, then signs in with it.
        val appCode = customer.optString("appVerificationCode")
        if (appCode.isNotEmpty()) {
            val code = body.optString("VerificationCode").takeUnless { body.isNull("VerificationCode") } ?: ""
            if (code.isEmpty()) return loginError("180", "App VerificationCode Required")
            if (code != appCode) return loginError("130", "ValidationFailed")
        }
        return empty().setHeader("AuthorizationCode", data.issueCode(customer))
    }

    private fun loginError(code: String, text: String): MockResponse =
        empty().setHeader("ErrorCode", code).setHeader("ErrorText", text)

    private fun createToken(request: RecordedRequest): MockResponse {
        val token = data.issueToken(bodyJson(request).optString("AuthorizationCode"))
            ?: return empty().setHeader("ErrorCode", "400").setHeader("ErrorText", "Authorization code is not valid")
        return empty().setHeader("AccessToken", token)
    }

    // ---- new account, password reset ----

    /**
     * One address serves two calls. The check of an existing account ({Username, Msisdn}) answers in
     * the headers Registration ("OK") or ErrorReason. A registration ({EmailAddress, Password,
     * ValidateOnly, VerificationCode}) answers in the header result: a free address is "registration"
     * when only validated, else a code is sent ("verificationcodesend"); the right code creates the
     * account ("accountcreated").
     */
    private fun registration(request: RecordedRequest): MockResponse {
        val body = bodyJson(request)
        if (!body.has("EmailAddress")) {
            val username = body.optString("Username")
            val number = BackendData.msisdn(body.optString("Msisdn"))
            val known = number == null || data.customers().any { customer ->
                (data.lines(customer) + data.linkable(customer)).any { BackendData.msisdn(it.optString("MSISDN")) == number }
            }
            return when {
                username.isNotEmpty() && data.findCustomer(username) != null -> empty().setHeader("ErrorReason", "Account exists")
                !known -> empty().setHeader("ErrorReason", "Subscriber not found")
                else -> empty().setHeader("Registration", "OK")
            }
        }
        val email = body.optString("EmailAddress").trim()
        val code = body.optString("VerificationCode").takeUnless { body.isNull("VerificationCode") } ?: ""
        val result = when {
            !email.contains("@") -> "emailaddressnotcorrect"
            data.findCustomer(email) != null -> "emailalreadyexists"
            body.optBoolean("ValidateOnly") -> "registration"
            code.isEmpty() -> {
                data.pendingRegistrations[email.lowercase()] = body.optString("Password")
                "verificationcodesend"
            }
            code != data.verificationCode -> "invalidverification"
            else -> {
                val password = body.optString("Password").ifEmpty { data.pendingRegistrations[email.lowercase()] ?: "" }
                data.pendingRegistrations.remove(email.lowercase())
                data.addCustomer(email, password)
                "accountcreated"
            }
        }
        return empty().setHeader("result", result)
    }

    /**
     * Forgot password, first step ({Msisdn, ResetType}, or {Username, Brand} for a reset by e-mail):
     * sends the code, told in the header Status. The e-mail holds a link to the new-password page.
     */
    private fun resetAccount(request: RecordedRequest, base: String): MockResponse {
        val body = bodyJson(request)
        val customer = data.findCustomer(body.optString("Msisdn").ifEmpty { body.optString("Username") })
        if (customer != null && body.has("Username")) data.mailResetLink(customer, base)
        return empty().setHeader("Status", if (customer == null) "AccountDoesNotExist" else "VerificationCodeSend")
    }

    /**
     * Forgot password, last step ({Username, Msisdn or the e-mail's Ticket, VerificationCode or Token, Password}): the right
     * code sets the new password and signs in (header AuthorizationCode); else ErrorCode and
     * ErrorReason.
     */
    private fun verifyAccount(request: RecordedRequest): MockResponse {
        val body = bodyJson(request)
        val customer = data.findCustomer(body.optString("Username").ifEmpty { body.optString("Msisdn") })
            ?: data.customerForTicket(body.optString("Ticket"))
        val code = body.optString("VerificationCode").takeUnless { body.isNull("VerificationCode") }.orEmpty()
            .ifEmpty { body.optString("Token") }
        if (customer == null || code != data.verificationCode) {
            return empty().setHeader("ErrorCode", "1").setHeader("ErrorReason", "Invalid verification code")
        }
        body.optString("Password").takeIf { it.isNotEmpty() }?.let { customer.put("password", it) }
        return empty().setHeader("ErrorCode", "0").setHeader("AuthorizationCode", data.issueCode(customer))
    }

    // ---- calls that need the token ----

    private fun authorized(request: RecordedRequest, segments: List<String>, method: String, base: String): MockResponse {
        val header = request.getHeader("Authorization") ?: ""
        val token = header.removePrefix("Bearer").trim()
        val customer = (if (header.startsWith("Bearer ")) data.customerForToken(token) else null)
            ?: return error(401, "Token is not valid")
        val last = segments.lastOrNull() ?: return error(404, "Not found")
        if (last.equals("logout", ignoreCase = true) && method == "POST") {
            return checked(request, "logout") { data.revoke(token); json(JSONObject(), base) }
        }
        if (segments.size >= 2 && segments[segments.size - 2] == "account" && last == "current") {
            return checked(request, "account") { account(customer, base) }
        }
        val me = segments.indexOf("me")
        if (me >= 0 && me + 1 < segments.size) {
            val name = segments[me + 1]
            return checked(request, name.lowercase()) {
                if (name == LINKED_SUBSCRIPTIONS) linkedSubscriptions(request, customer, method, base)
                else document(request, method, base, data.customerDocument(customer, name, create = method != "GET"), emptyList())
            }
        }
        val lines = segments.indexOf("lines")
        if (lines >= 0 && lines + 2 < segments.size) {
            val line = data.line(customer, segments[lines + 1]) ?: return error(403, "Line is not linked to this account")
            val name = segments[lines + 2]
            val suffix = segments.drop(lines + 3).joinToString("/")
            return checked(request, name.lowercase()) {
                val documentName = if (suffix.isEmpty()) name else "$name/$suffix"
                val document = data.lineDocument(line, documentName, create = method != "GET")
                val prefix = base + "lines/" + line.optString("LinkId") + "/"
                val links = (LINKS[name] ?: emptyList()).map { (label, target) ->
                    resource(label, prefix + target, data.lineDocument(line, target) != null)
                }
                when {
                    method == "GET" || document == null -> document(request, method, base, document, links)
                    name == PRODUCTS && unverified(request, line, document) -> empty().setHeader("Result",
                        if (request.getHeader("VerificationCode").isNullOrEmpty()) "VerificationCode Send" else "ValidationFailed")
                    name == PRODUCTS -> document(request, "GET", base, changeProducts(request, line, document), links)
                    name == "RoamingBundles" -> document(request, "GET", base, buyRoamingBundles(request, line, document), links)
                    name == "PaymentCreate" -> createPayment(request, line, base)
                    name == "RequestInstallmentPlan" -> document(request, method, base, requestPlan(request, line, document), links)
                    else -> document(request, method, base, document, links)
                }
            }
        }
        return error(404, "Not found: /" + segments.joinToString("/"))
    }

    private fun account(customer: JSONObject, base: String): MockResponse {
        val account = JSONObject(customer.optJSONObject("account")?.toString() ?: "{}")
        val resources = JSONArray()
        for (name in listOf(LINKED_SUBSCRIPTIONS, "CustomerBenefits", "MatchedSubscriptions")) {
            val available = name == LINKED_SUBSCRIPTIONS || data.customerDocument(customer, name) != null
            resources.put(resource(name, base + "me/" + name, available))
        }
        return json(account.put("Resources", resources), base)
    }

    /** The customer's lines as the app lists them, each with the address of its Subscription document. */
    private fun linkedSubscriptionsDocument(customer: JSONObject, base: String): JSONObject {
        val subscriptions = JSONArray()
        for (line in data.lines(customer)) {
            val item = JSONObject(line.toString())
            item.remove("documents")
            val prefix = base + "lines/" + line.optString("LinkId") + "/"
            if (data.lineDocument(line, "Subscription") != null) item.put("SubscriptionURL", prefix + "Subscription")
            if (data.lineDocument(line, "FixedSubscriber") != null) item.put("FixedSubscriptionURL", prefix + "FixedSubscriber")
            subscriptions.put(item)
        }
        return JSONObject().put("subscriptions", subscriptions)
    }

    /**
     * Reads the list, or runs one link action ("action" with "linkid", "alias", "msisdn",
     * "verificationcode"), sent in the body and copied into the headers. A refused action is told in
     * the header errorText; the answer is always the list as it stands after the action.
     */
    private fun linkedSubscriptions(request: RecordedRequest, customer: JSONObject, method: String, base: String): MockResponse {
        var errorText: String? = null
        if (method != "GET") {
            val body = bodyJson(request)
            fun field(key: String): String = body.optString(key).ifEmpty { request.getHeader(key) ?: "" }
            val linkId = field("linkid")
            when (field("action").lowercase()) {
                "changealias" -> data.line(customer, linkId)?.put("Alias", field("alias")) ?: run { errorText = "Invalid link" }
                "addfavorite", "removefavorite" -> {
                    val line = data.line(customer, linkId)
                    if (line == null) {
                        errorText = "Invalid link"
                    } else {
                        val add = field("action").equals("addfavorite", ignoreCase = true)
                        // One line is the favourite.
                        if (add) data.lines(customer).forEach { it.put("IsFavorite", false) }
                        line.put("IsFavorite", add)
                    }
                }
                "delete" -> if (!data.unlink(customer, linkId)) errorText = "Invalid link"
                "add" -> {
                    val number = BackendData.msisdn(field("msisdn"))
                    val code = field("verificationcode")
                    val line = data.linkable(customer).firstOrNull { BackendData.msisdn(it.optString("MSISDN")) == number }
                    errorText = when {
                        data.lines(customer).any { BackendData.msisdn(it.optString("MSISDN")) == number } -> "MSISDN Already linked"
                        line == null -> "Contract not active"
                        code.isEmpty() -> null // the code goes out by SMS; the app asks for it next
                        // A line may carry its own code (as printed for its owner); else the SMS code.
                        code != (line?.optString("VerificationCode")?.ifEmpty { null } ?: data.verificationCode) -> "ValidationFailed"
                        else -> { data.link(customer, line); null }
                    }
                }
                else -> errorText = "no_fixed_found"
            }
        }
        val response = json(linkedSubscriptionsDocument(customer, base), base)
        errorText?.let { response.setHeader("errorText", it) }
        return response
    }

    /**
     * GET serves the document with the "Resources" it links to; POST and PUT first keep each field of
     * a JSON object body, or each header of the app's own when the body is empty.
     */
    private fun document(
        request: RecordedRequest, method: String, base: String, document: JSONObject?, links: List<JSONObject>
    ): MockResponse {
        document ?: return error(404, "No such document")
        if (method == "POST" || method == "PUT") {
            val body = bodyJson(request)
            body.keys().forEach { key -> document.put(key, body.get(key)) }
            // Some calls send their fields only as headers, with an empty body.
            if (body.length() == 0) {
                request.headers.names().filter { it.lowercase() !in TRANSPORT_HEADERS }
                    .forEach { name ->
                        // A field the document keeps inside one of its objects (the subscriber's
                        // "Name": "FirstName") is changed there.
                        val holder = document.keys().asSequence().mapNotNull { document.optJSONObject(it) }
                            .firstOrNull { it.has(name) && !document.has(name) } ?: document
                        holder.put(name, request.getHeader(name))
                    }
            }
        }
        val copy = JSONObject(document.toString())
        if (links.isNotEmpty()) copy.put("Resources", JSONArray(links))
        return json(copy, base).setHeader("Result", "Success")
    }

    /**
     * A change of products sends the whole new list as {"Products": [{"Code": ...}]}: each code is
     * looked up among the products the line has or may take.
     */
    private fun changeProducts(request: RecordedRequest, line: JSONObject, document: JSONObject): JSONObject {
        val sent = bodyJson(request).optJSONArray("Products") ?: return document
        val catalogue = mutableListOf<JSONObject>()
        collectProducts(document, catalogue)
        data.lineDocument(line, "PostpaidSubscriptionAvailableProducts")?.let { collectProducts(it, catalogue) }
        val products = JSONArray()
        for (i in 0 until sent.length()) {
            val code = sent.optJSONObject(i)?.optString("Code") ?: continue
            products.put(catalogue.firstOrNull { it.optString("Code").equals(code, ignoreCase = true) } ?: JSONObject().put("Code", code))
        }
        return document.put("Products", products)
    }

    /**
     * A change that adds a product needing SMS verification (one the line may take whose
     * IsSmsVerificationRequired is not false) is taken only with the SMS code in the header
     * VerificationCode; without it the code "goes out by SMS".
     */
    private fun unverified(request: RecordedRequest, line: JSONObject, document: JSONObject): Boolean {
        if (request.getHeader("VerificationCode") == data.verificationCode) return false
        val sent = bodyJson(request).optJSONArray("Products") ?: return false
        val current = mutableListOf<JSONObject>().also { collectProducts(document, it) }.map { it.optString("Code").lowercase() }
        val catalogue = mutableListOf<JSONObject>()
        data.lineDocument(line, "PostpaidSubscriptionAvailableProducts")?.let { collectProducts(it, catalogue) }
        return (0 until sent.length()).mapNotNull { sent.optJSONObject(it)?.optString("Code")?.lowercase() }.filter { it !in current }
            .any { code -> catalogue.firstOrNull { it.optString("Code").lowercase() == code }?.optBoolean("IsSmsVerificationRequired", true) == true }
    }

    /**
     * Buying roaming bundles sends {"Bundles": [{"BuyingCode": ...}]}; each code is looked up among
     * the line's AvailableRoamingBundles and added to its RoamingBundles and DataBundles.
     */
    private fun buyRoamingBundles(request: RecordedRequest, line: JSONObject, document: JSONObject): JSONObject {
        val sent = bodyJson(request).optJSONArray("Bundles") ?: return document
        val offers = data.lineDocument(line, "AvailableRoamingBundles")?.optJSONArray("Bundles") ?: JSONArray()
        val bundles = document.optJSONArray("Bundles") ?: JSONArray().also { document.put("Bundles", it) }
        for (i in 0 until sent.length()) {
            val code = sent.optJSONObject(i)?.optString("BuyingCode") ?: continue
            val offer = (0 until offers.length()).mapNotNull { offers.optJSONObject(it) }
                .firstOrNull { it.optString("BuyingCode").equals(code, ignoreCase = true) } ?: continue
            val bought = JSONObject()
                .put("Name", offer.optString("Name"))
                .put("Description", offer.optString("Description"))
                .put("BuyingCode", code)
                .put("Type", "Data")
                .put("Zones", offer.optJSONArray("Zones") ?: JSONArray())
                // The offer's Size is in MB; a bundle's amounts are typed, data in KB.
                .put("Limit", JSONObject().put("Type", "KB").put("Value", offer.optInt("Size") * 1024).put("Presentation", offer.optString("SizePresentation")))
                .put("Used", JSONObject().put("Type", "KB").put("Value", 0).put("Presentation", "0 MB"))
                .put("Remaining", JSONObject().put("Type", "KB").put("Value", offer.optInt("Size") * 1024).put("Presentation", offer.optString("SizePresentation")))
            bundles.put(bought)
            // The line's data bundles, which the dashboard reads, list it too.
            data.lineDocument(line, "DataBundles")?.let { status ->
                (status.optJSONArray("Bundles") ?: JSONArray().also { status.put("Bundles", it) })
                    .put(JSONObject(bought.toString()).put("BundleCode", offer.optString("BundleCode", code)))
            }
        }
        return document
    }

    /**
     * A payment (Amount in cents, Scenario, BundleCode, ReturnUrl) is kept as the document
     * PaymentStatus/<id> of the line, read back by the payment-status call with the id as path; the
     * answer names it in the headers PaymentReferenceID and PaymentUrl.
     */
    private fun createPayment(request: RecordedRequest, line: JSONObject, base: String): MockResponse {
        val body = bodyJson(request)
        val id = "P-${++payments}"
        val payment = data.lineDocument(line, "PaymentStatus/$id", create = true)!!
        body.keys().forEach { payment.put(it, body.get(it)) }
        payment.put("PaymentReferenceID", id).put("Status", "Open")
        return empty().setHeader("PaymentReferenceID", id).setHeader("PaymentUrl", base + "pay/" + id)
    }

    /**
     * The payment page: opening it pays the payment, lowers the open balance of the line's
     * InvoicePaymentStatus (listed newest first) and OpenBalance by the amount, and links back to the ReturnUrl the
     * app gave.
     */
    private fun pay(id: String): MockResponse {
        for (customer in data.customers()) {
            for (line in data.lines(customer)) {
                val payment = data.lineDocument(line, "PaymentStatus/$id") ?: continue
                if (payment.optString("Status") != "Paid") {
                    payment.put("Status", "Paid")
                    data.lineDocument(line, "InvoicePaymentStatus")?.let { status ->
                        var amount = payment.optInt("Amount")
                        status.put("OpenBalance", maxOf(0, status.optInt("OpenBalance") - amount))
                        // The open balance that the invoice pop-up reads goes down with it.
                        data.lineDocument(line, "OpenBalance")?.let { balance ->
                            val left = maxOf(0, balance.optInt("Amount") - amount)
                            balance.put("Amount", left).put("IsPaid", left == 0)
                        }
                        // The oldest open invoices are paid first.
                        val invoices = status.optJSONArray("InvoicePayments") ?: JSONArray()
                        for (invoice in (0 until invoices.length()).mapNotNull { invoices.optJSONObject(it) }.reversed()) {
                            val paid = minOf(amount, invoice.optInt("Balance"))
                            if (paid <= 0) continue
                            invoice.put("Balance", invoice.optInt("Balance") - paid).put("PaymentAmount", paid)
                            amount -= paid
                        }
                    }
                }
                val back = escape(payment.optString("ReturnUrl"), "")
                return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><body><p>Payment $id paid.</p><a href=\"$back\">Back to the app</a></body></html>")
            }
        }
        return error(404, "No such payment")
    }

    /**
     * Asking for a payment plan names one of the offered plans by its Id (header Select): the line's
     * PaymentPlan becomes that plan, each installment still to pay.
     */
    private fun requestPlan(request: RecordedRequest, line: JSONObject, document: JSONObject): JSONObject {
        val select = request.getHeader("Select") ?: bodyJson(request).optString("Select")
        val plans = document.optJSONArray("Plans") ?: JSONArray()
        val plan = (0 until plans.length()).mapNotNull { plans.optJSONObject(it) }.firstOrNull { it.optString("Id") == select }
            ?: return document
        val offered = plan.optJSONArray("Installments") ?: JSONArray()
        val installments = JSONArray()
        for (item in (0 until offered.length()).mapNotNull { offered.optJSONObject(it) }) {
            installments.put(JSONObject().put("DueDate", item.opt("DueDate")).put("Amount", item.optDouble("Amount").toString())
                .put("RemainingAmount", item.optDouble("Amount")))
        }
        data.lineDocument(line, "PaymentPlan", create = true)!!.put("IsPending", false).put("Installments", installments)
        return document
    }

    private fun collectProducts(json: Any?, into: MutableList<JSONObject>) {
        when (json) {
            is JSONObject -> {
                if (json.has("Code")) into.add(json)
                json.keys().forEach { collectProducts(json.opt(it), into) }
            }
            is JSONArray -> for (i in 0 until json.length()) collectProducts(json.opt(i), into)
        }
    }

    // ---- chatbot, deals, files ----

    /**
     * The chatbot, answering in the form the app reads. A text ("message") or a tapped button's "event"
     * gets the answer of the data's entry whose keyword it holds, with that entry's buttons; anything else
     * sent gets the fallback, and a call with neither (the start event) the greeting, each with a button for
     * every entry. Each session keeps its conversation, which the service "chat_history" returns newest
     * first; "register_click_event" answers status "ok"; "optional_choices" answers with choices.
     */
    private fun chatbot(request: RecordedRequest): MockResponse {
        val body = bodyJson(request)
        val session = body.optString("session_id").ifEmpty { "session-${++sessions}" }
        val conversation = chats.getOrPut(session) { JSONArray() }
        val answers = data.chatbot.optJSONArray("answers") ?: JSONArray()
        val entries = (0 until answers.length()).map { answers.getJSONObject(it) }
        val topics = JSONArray()
        entries.forEach { topics.put(JSONObject().put("label", it.optString("label")).put("event", it.optString("keyword"))) }
        val messages = JSONArray()
        val reply = JSONObject().put("session_id", session).put("intent_id", "").put("userSessionType", "CHATBOT")
            .put("notification", JSONObject().put("count", 0)).put("data", JSONArray()).put("choices", JSONArray())
        when (body.optString("service")) {
            "register_click_event" -> reply.put("status", "ok")
            "chat_history" -> for (i in conversation.length() - 1 downTo 0) messages.put(conversation.get(i))
            // A prefilled topic gets its entry's buttons (else one for every entry) as the choices to ask.
            "optional_choices" -> reply.put("choices", entries.firstOrNull { body.optString("topic").lowercase().contains(it.optString("keyword").lowercase()) }
                ?.optJSONArray("buttons") ?: topics)
            else -> {
                val text = body.optString("message")
                val sent = text.ifEmpty { body.optString("event") }.ifEmpty { body.optString("topic") }
                if (text.isNotEmpty()) conversation.put(chatMessage(text, "customer", JSONArray()))
                val entry = entries.firstOrNull { sent.isNotEmpty() && sent.lowercase().contains(it.optString("keyword").lowercase()) }
                val answer = when {
                    entry != null -> chatMessage(entry.optString("text"), "chatbot", entry.optJSONArray("buttons") ?: JSONArray(), entry.optString("messageType"))
                    text.isEmpty() && body.optString("event") == "start" -> chatMessage(data.chatbot.optString("greeting"), "chatbot", topics)
                    else -> chatMessage(data.chatbot.optString("fallback"), "chatbot", topics)
                }
                conversation.put(answer)
                messages.put(answer)
            }
        }
        return MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(reply.put("messages", messages).toString())
    }

    /** One chat message: a text, or a choice when it offers [buttons] ({label, event}); an entry's messageType, if set, is sent instead. */
    private fun chatMessage(text: String, sender: String, buttons: JSONArray, type: String = ""): JSONObject = JSONObject()
        .put("attributedMessage", text).put("messageType", type.ifEmpty { if (buttons.length() > 0) "CHOICE" else "TEXT" })
        .put("buttons", buttons).put("response_time", System.currentTimeMillis().toString()).put("showTime", true)
        .put("escapeOption", false).put("senderType", sender).put("display_name", "").put("isVisible", true)

    private fun dealsXml(base: String): String {
        val xml = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<deals>\n<channels>\n")
        for (i in 0 until data.deals.length()) {
            val deal = data.deals.getJSONObject(i)
            xml.append("<channel>\n")
            for (key in listOf("header", "body", "component", "image")) {
                if (deal.has(key)) xml.append("<$key>").append(escape(deal.getString(key), base)).append("</$key>\n")
            }
            deal.optJSONObject("ctaLink")?.let { link ->
                xml.append("<ctaLink>")
                link.keys().forEach { key -> xml.append("<$key>").append(escape(link.getString(key), base)).append("</$key>") }
                xml.append("</ctaLink>\n")
            }
            xml.append("</channel>\n")
        }
        return xml.append("</channels>\n</deals>\n").toString()
    }

    private fun escape(text: String, base: String): String = text.replace("{base}", base)
        .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    /** Invoice documents: a one-page PDF that names the file. */
    private fun file(name: String): MockResponse {
        if (!name.endsWith(".pdf")) return error(404, "No such file")
        val text = name.filter { it.isLetterOrDigit() || it == '-' || it == '.' }
        val stream = "BT /F1 18 Tf 72 720 Td ($text) Tj ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${stream.length} >>\nstream\n$stream\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        )
        val pdf = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body ->
            pdf.length.also { pdf.append("${i + 1} 0 obj\n$body\nendobj\n") }
        }
        val xref = pdf.length
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { pdf.append(String.format("%010d 00000 n \n", it)) }
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return MockResponse().setHeader("Content-Type", "application/pdf").setBody(pdf.toString())
    }

    // ---- helpers ----

    /**
     * Runs [answer] when the request's Accept names the call [name] (or names no API type at all), and
     * answers with the same type.
     */
    private fun checked(request: RecordedRequest, name: String, answer: () -> MockResponse): MockResponse {
        val type = (request.getHeader("Accept") ?: "").split(",").map { it.trim() }
            .firstOrNull { it.startsWith("application/vnd.capi.") }
        val asked = type?.let { TYPE.matchEntire(it)?.groupValues?.get(1) }
        if (type != null && asked != name.lowercase()) {
            return error(406, "Accept $type does not match the call $name")
        }
        val response = answer()
        if (type != null && response.headers["Content-Type"]?.startsWith("application/json") == true) {
            response.setHeader("Content-Type", type)
        }
        return response
    }

    private fun resource(label: String, url: String, available: Boolean): JSONObject =
        JSONObject().put("Label", label).put("Url", url).put("Availability", if (available) "Available" else "NotAvailable")

    private fun bodyJson(request: RecordedRequest): JSONObject {
        val text = request.body.clone().readUtf8()
        return try {
            if (text.isBlank()) JSONObject() else JSONObject(text)
        } catch (e: JSONException) {
            JSONObject()
        }
    }

    private fun json(body: JSONObject, base: String): MockResponse = MockResponse()
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(body.toString().replace("{base}", base))

    private fun empty(): MockResponse = MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody("{}")

    private fun error(code: Int, message: String): MockResponse = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(JSONObject().put("ErrorMessage", message).put("ApiErrorCode", code).toString())

    companion object {
        private const val LINKED_SUBSCRIPTIONS = "LinkedSubscriptions"
        private const val PRODUCTS = "PostpaidSubscriptionProducts"

        /** Headers of the transport rather than of the call. */
        private val TRANSPORT_HEADERS = setOf(
            "accept", "accept-encoding", "authorization", "connection", "content-length", "content-type",
            "cookie", "host", "user-agent", "grant_type"
        )

        /** The call name in application/vnd.capi.<brand>.<name>.v<N>+json. */
        private val TYPE = Regex("application/vnd\\.capi\\..*\\.([a-z0-9]+)\\.v\\d+\\+json", RegexOption.IGNORE_CASE)

        private fun same(vararg names: String) = names.map { it to it }

        /**
         * The documents each line document links to: the label the app looks for, and the call name
         * the document is served under.
         */
        private val LINKS: Map<String, List<Pair<String, String>>> = mapOf(
            "Subscription" to same(
                "PrepaidBundleStatus", "PrepaidSubscription", "Subscriber", "PostpaidDataBundleStatus",
                "PostpaidBundleStatus", "PostpaidBundleStatusDetails", "Community", "PostpaidSubscription",
                "PostpaidSubscriptions", "AvailableRoamingBundles", "RoamingBundles", "PaymentCreate", "PaymentStatus",
                "RegisterDevice", "NetworkScan", "NetworkEvent", "VoicemailSettings", "Customer", "PaymentDeferral",
                "DataBundles"
            ),
            "Customer" to same(
                "Invoices", "InvoicePaymentSettings", "InvoicePaymentStatus", "HandsetAgreement", "Contact",
                "HardwareInvoices", "RequestInstallmentPlan", "PaymentPlan", "PaymentDeferral",
                "AccountStatus", "PaymentTerm", "OpenBalance", "PaymentArrangement", "NoticeStatus"
            ),
            "PostpaidDataBundleStatus" to listOf(
                "AvailableFupResets" to "PostpaidDataBundleAvailableFupResets",
                "FupReset" to "PostpaidDataBundleFupReset"
            ),
            "PostpaidSubscription" to listOf(
                "AvailableProducts" to "PostpaidSubscriptionAvailableProducts",
                "Products" to PRODUCTS,
                "PostpaidContract" to "PostpaidContract"
            ),
            "PrepaidSubscription" to listOf("AvailableProducts" to "PrepaidAvailableProducts"),
            "FixedSubscriber" to same(
                "TvSettings", "FixedOrderStatus", "FixedUsageStatus", "FixedServiceIncident", "FixedInvoices",
                "FixedPaymentStatus"
            )
        )

        /** Runs the stand-in alone: `BackendServer [port]`; it prints its address and serves until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer()
            println("Backend stand-in on " + server.start(args.firstOrNull()?.toInt() ?: 0))
        }
    }
}
