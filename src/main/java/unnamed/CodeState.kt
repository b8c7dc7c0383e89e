/*
 * EnterCode.isValid checks length only: six characters for app verification, otherwise four.
 */
package unnamed

sealed class CodeState {
    object Idle : CodeState()
    data class ReceiveCode(val code: String) : CodeState()
    data class EnterCode(val code: String) : CodeState() {
        fun isValid(isAppVerification: Boolean = false) = if (isAppVerification) {
            code.length == 6
        } else {
            code.length == 4
        }
    }
}
