/*
 * Maps a response's Result header values and status code to one verification outcome.
 */
package unnamed

enum class VerificationResult {
    Success,
    RequiresVerification,
    VerificationFailed,
    CodeExpired,
    TooManyAttempts,
    UnknownError;

    companion object ResultParser {
        fun parseResult(headers: Map<String, List<String>>, responseCode: Int): VerificationResult {
            val resultValues = headers["Result"]
            return when {
                // A missing or empty Result header means Success regardless of code; the code
                // matters only when no known value is listed, e.g. ["Other"] gives Success with
                // 200, UnknownError otherwise.
                resultValues.isNullOrEmpty() || resultValues.contains("Success") -> Success
                resultValues.contains("VerificationCode Send") -> RequiresVerification
                resultValues.contains("ValidationFailed") -> VerificationFailed
                resultValues.contains("CodeExpired") -> CodeExpired
                resultValues.contains("TooManyAttempts") -> TooManyAttempts
                responseCode == 200 -> Success
                else -> UnknownError
            }
        }
    }
}
