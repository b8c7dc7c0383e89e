/*
 * Stand-in for the app's backend, not the real service: the customers, their lines and the documents
 * that BackendServer serves, read from data.json beside this file and kept in memory, so that what
 * the app sends shows in what it reads next. The data file itself is never written.
 */
package stubs.server

import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class BackendData(source: JSONObject) {

    constructor(file: File) : this(JSONObject(file.readText()))

    val applicationSettings: JSONObject = source.optJSONObject("applicationSettings") ?: JSONObject()
    val countryRoamingInfo: JSONObject = source.optJSONObject("countryRoamingInfo") ?: JSONObject()
    val chatbot: JSONObject = source.optJSONObject("chatbot") ?: JSONObject()
    val deals: JSONArray = source.optJSONArray("deals") ?: JSONArray()
    private val customers: JSONArray = source.optJSONArray("customers") ?: JSONArray()

    /** The code that every SMS or e-mail of the stand-in "sends" (sign-in, password reset, new account). */
    val verificationCode: String = source.optString("verificationCode")

    /** New accounts waiting for their code: e-mail address to password. */
    val pendingRegistrations = mutableMapOf<String, String>()

    /** The e-mails of password resets: address to the link each holds (token = the code, ticket = the account's). */
    val resetMails = mutableMapOf<String, String>()
    private val tickets = mutableMapOf<String, JSONObject>()

    fun mailResetLink(customer: JSONObject, base: String) {
        val ticket = "ticket-${++counter}".also { tickets[it] = customer }
        resetMails[customer.optString("username").lowercase()] = base + "uni/my/wachtwoord?token=$verificationCode&ticket=$ticket"
    }

    fun customerForTicket(ticket: String): JSONObject? = tickets[ticket]

    /** Authorization codes handed out by the sign-in, each good for one token. */
    private val codes = mutableMapOf<String, JSONObject>()

    /** Access tokens handed out by the token call. */
    private val tokens = mutableMapOf<String, JSONObject>()
    private var counter = 0

    fun customers(): List<JSONObject> = (0 until customers.length()).map { customers.getJSONObject(it) }

    /**
     * The customer whose username is [username] (case ignored), or who holds a line with this phone
     * number.
     */
    fun findCustomer(username: String): JSONObject? {
        customers().firstOrNull { it.optString("username").equals(username.trim(), ignoreCase = true) }?.let { return it }
        val number = msisdn(username) ?: return null
        return customers().firstOrNull { customer -> lines(customer).any { msisdn(it.optString("MSISDN")) == number } }
    }

    /** A new customer without lines, as a registration makes it. */
    fun addCustomer(username: String, password: String): JSONObject {
        val account = JSONObject().put("Username", username).put("Type", "Subscriber")
            .put("IsTwoFactorAuthenticationEnabled", false).put("ContactId", "C-${++counter}")
        val customer = JSONObject().put("username", username).put("password", password).put("account", account)
            .put("documents", JSONObject()).put("lines", JSONArray()).put("linkable", JSONArray())
        customers.put(customer)
        return customer
    }

    fun issueCode(customer: JSONObject): String = "code-${++counter}".also { codes[it] = customer }

    /** Trades a code for a token; a code works once. */
    fun issueToken(code: String): String? {
        val customer = codes.remove(code) ?: return null
        return "token-${++counter}-${customer.optString("username").hashCode().toUInt()}".also { tokens[it] = customer }
    }

    fun customerForToken(token: String): JSONObject? = tokens[token]

    fun revoke(token: String) {
        tokens.remove(token)
    }

    fun lines(customer: JSONObject): List<JSONObject> = list(customer, "lines")

    fun linkable(customer: JSONObject): List<JSONObject> = list(customer, "linkable")

    fun line(customer: JSONObject, linkId: String): JSONObject? = lines(customer).firstOrNull { it.optString("LinkId") == linkId }

    /** The document [name] of the line, made on first write when [create] is set. */
    fun lineDocument(line: JSONObject, name: String, create: Boolean = false): JSONObject? =
        document(line, name, create)

    /** An account-wide document of the customer, such as CustomerBenefits. */
    fun customerDocument(customer: JSONObject, name: String, create: Boolean = false): JSONObject? =
        document(customer, name, create)

    /** Moves a line from the customer's lines to the lines that may be linked again. */
    fun unlink(customer: JSONObject, linkId: String): Boolean {
        val line = line(customer, linkId) ?: return false
        remove(customer.getJSONArray("lines"), line)
        line.put("IsFavorite", false)
        customer.optJSONArray("linkable")?.put(line) ?: customer.put("linkable", JSONArray().put(line))
        return true
    }

    /** Moves a linkable line to the customer's lines. */
    fun link(customer: JSONObject, line: JSONObject) {
        customer.optJSONArray("linkable")?.let { remove(it, line) }
        customer.optJSONArray("lines")?.put(line) ?: customer.put("lines", JSONArray().put(line))
    }

    private fun document(owner: JSONObject, name: String, create: Boolean): JSONObject? {
        val documents = owner.optJSONObject("documents")
            ?: if (create) JSONObject().also { owner.put("documents", it) } else return null
        return documents.optJSONObject(name)
            ?: if (create) JSONObject().also { documents.put(name, it) } else null
    }

    private fun list(owner: JSONObject, key: String): List<JSONObject> {
        val array = owner.optJSONArray(key) ?: return emptyList()
        return (0 until array.length()).mapNotNull { array.optJSONObject(it) }
    }

    private fun remove(array: JSONArray, item: JSONObject) {
        for (i in 0 until array.length()) {
            if (array.opt(i) === item) {
                array.remove(i)
                return
            }
        }
    }

    companion object {
        /**
         * A phone number in the international form without plus (316...), from 06..., +316... or
         * 00316...; null when [text] is no phone number.
         */
        fun msisdn(text: String): String? {
            val digits = text.trim().removePrefix("+").replace(" ", "").replace("-", "")
            if (digits.isEmpty() || !digits.all { it.isDigit() }) return null
            return when {
                digits.startsWith("00") -> digits.substring(2)
                digits.startsWith("0") -> "31" + digits.substring(1)
                else -> digits
            }
        }

        /** data.json in this folder, looked up from the working directory and its parents. */
        fun defaultFile(): File {
            System.getProperty("stub.server.data")?.let { return File(it) }
            var dir: File? = File("").absoluteFile
            while (dir != null) {
                val candidate = File(dir, "stubs/server/data.json")
                if (candidate.isFile) return candidate
                dir = dir.parentFile
            }
            throw IllegalStateException("stubs/server/data.json not found above " + File("").absolutePath)
        }
    }
}
