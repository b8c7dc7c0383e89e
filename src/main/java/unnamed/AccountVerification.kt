/*
 * Holds the credentials and identifiers for an account verification request and turns them into a
 * JSON object string. toJson builds that payload field by field. equals and hashCode compare all
 * eight properties by value. toString hides the password, and hides the token and ticket whenever
 * they are non-null.
 */
package unnamed

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

public class AccountVerification(
  val username: String? = null,
  val password: String,
  val msisdn: String? = null,
  val verificationCode: String? = null,
  val token: String?,
  val ticket: String?,
  val clientId: String,
  val scopes: String?,
) {
  /**
   * Keys go into an insertion-ordered map, so the output order is Username, Password, Msisdn,
   * Token, Ticket, ClientId, Scopes, VerificationCode. Username is left out when it is null or
   * empty. Every other key is always written, and a null value becomes a JSON null.
   */
  public fun toJson(): String {
    val map: MutableMap<String, JsonElement> = mutableMapOf()
    if (username != null && username.isNotEmpty()) map["Username"] = JsonPrimitive(username)
    map["Password"] = JsonPrimitive(password)
    map["Msisdn"] = JsonPrimitive(msisdn)
    map["Token"] = JsonPrimitive(token)
    map["Ticket"] = JsonPrimitive(ticket)
    map["ClientId"] = JsonPrimitive(clientId)
    map["Scopes"] = JsonPrimitive(scopes)
    map["VerificationCode"] = JsonPrimitive(verificationCode)
    return JsonObject(map).toString()
  }

  /**
   * A null username and an empty username count as different here, even though toJson writes
   * neither of them.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AccountVerification) return false

    if (username != other.username) return false
    if (password != other.password) return false
    if (msisdn != other.msisdn) return false
    if (verificationCode != other.verificationCode) return false
    if (token != other.token) return false
    if (ticket != other.ticket) return false
    if (clientId != other.clientId) return false
    if (scopes != other.scopes) return false

    return true
  }

  override fun hashCode(): Int {
    var result = username?.hashCode() ?: 0
    result = 31 * result + password.hashCode()
    result = 31 * result + (msisdn?.hashCode() ?: 0)
    result = 31 * result + (verificationCode?.hashCode() ?: 0)
    result = 31 * result + (token?.hashCode() ?: 0)
    result = 31 * result + (ticket?.hashCode() ?: 0)
    result = 31 * result + clientId.hashCode()
    result = 31 * result + (scopes?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "AccountVerification(" +
      "username=$username, " +
      "password=***, " +
      "msisdn=$msisdn, " +
      "verificationCode=$verificationCode, " +
      "token=${if (token == null) "null" else "***"}, " +
      "ticket=${if (ticket == null) "null" else "***"}, " +
      "clientId=$clientId, " +
      "scopes=$scopes" +
      ")"
  }

  public companion object
}
