/*
 * Input that carries a verification code and optional customer address details.
 */
package unnamed

data class VerifyCode(val code: String, val parameter: CustomerAddressDetails?) : Input
