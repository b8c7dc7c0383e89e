/*
 * Reads IsRegistered from the response JSON; it is false when absent.
 */
package unnamed

public class RegistrationStatus(response: ExpiringRecord) : BaseResponse(response) {

  @JvmField
  val isRegistered: Boolean

  init {
    isRegistered = response.toJson().optBoolean("IsRegistered", false)
  }

  companion object {}
}
