/*
 * Stand-in for the app's backend, not the real service. A small server on 127.0.0.1 that answers the
 * calls the app makes, as the app makes them, from the data in data.json (BackendData):
 * - the app-settings document (GET .../Resources/ApplicationSettings.ashx);
 * - the API with its OAuth sign-in: POST login?response_type=code (answer in the headers
 *   AuthorizationCode, or ErrorCode and ErrorText), POST createtoken (header AccessToken), then with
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
            last == "login" && method == "POST" -> checked(request, "login") { login(request) }
            last == "createtoken" && method == "POST" -> checked(request, "createtoken") { createToken(request) }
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
            if (code != customer.optString("verificationCode")) return loginError("130", "ValidationFailed")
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
                if (name == PRODUCTS && method != "GET" && document != null) {
                    changeProducts(request, line, document)
                    document(request, "GET", base, document, links)
                } else {
                    document(request, method, base, document, links)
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
            item.remove("VerificationCode")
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
                        code != line.optString("VerificationCode") -> "ValidationFailed"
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
     * a JSON object body.
     */
    private fun document(
        request: RecordedRequest, method: String, base: String, document: JSONObject?, links: List<JSONObject>
    ): MockResponse {
        document ?: return error(404, "No such document")
        if (method == "POST" || method == "PUT") {
            val body = bodyJson(request)
            body.keys().forEach { key -> document.put(key, body.get(key)) }
        }
        val copy = JSONObject(document.toString())
        if (links.isNotEmpty()) copy.put("Resources", JSONArray(links))
        return json(copy, base).setHeader("Result", "Success")
    }

    /**
     * A change of products sends the whole new list as {"Products": [{"Code": ...}]}: each code is
     * looked up among the products the line has or may take.
     */
    private fun changeProducts(request: RecordedRequest, line: JSONObject, document: JSONObject) {
        val sent = bodyJson(request).optJSONArray("Products") ?: return
        val catalogue = mutableListOf<JSONObject>()
        collectProducts(document, catalogue)
        data.lineDocument(line, "PostpaidSubscriptionAvailableProducts")?.let { collectProducts(it, catalogue) }
        val products = JSONArray()
        for (i in 0 until sent.length()) {
            val code = sent.optJSONObject(i)?.optString("Code") ?: continue
            products.put(catalogue.firstOrNull { it.optString("Code").equals(code, ignoreCase = true) } ?: JSONObject().put("Code", code))
        }
        document.put("Products", products)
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
     * Answers a chat message ("message" or "text" in the body) with the first answer in the data
     * whose keyword it holds; an empty message gets the greeting.
     */
    private fun chatbot(request: RecordedRequest): MockResponse {
        val body = bodyJson(request)
        val message = body.optString("message").ifEmpty { body.optString("text") }.lowercase()
        val answers = data.chatbot.optJSONArray("answers") ?: JSONArray()
        val text = if (message.isBlank()) {
            data.chatbot.optString("greeting")
        } else {
            (0 until answers.length()).map { answers.getJSONObject(it) }
                .firstOrNull { message.contains(it.optString("keyword").lowercase()) }?.optString("text")
                ?: data.chatbot.optString("fallback")
        }
        val session = body.optString("session_id").ifEmpty { body.optString("sessionId") }.ifEmpty { "session-${++sessions}" }
        val reply = JSONObject()
            .put("session_id", session)
            .put("intent_id", "")
            .put("messages", JSONArray().put(JSONObject().put("type", "text").put("text", text).put("response_time", 0)))
            .put("data", JSONArray())
        return MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(reply.toString())
    }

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
                "HardwareInvoices", "RequestInstallmentPlan", "PaymentPlan", "PaymentDeferral"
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
