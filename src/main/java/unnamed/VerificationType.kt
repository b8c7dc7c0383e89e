package unnamed

import android.view.View

/**
 * How a line to link is verified: through the bank (a mobile number of a user who is not blocked)
 * or by an SMS code. Each way has its texts on the code-entry screen and its code length: five
 * characters from the bank statement, four from the SMS.
 */
enum class VerificationType(
    private val titleId: Int,
    private val inputLabelId: Int,
    private val inputDescriptionId: Int,
    private val codeLength: Int,
) {
    BankVerification(
        R.string.bank_verification_title,
        R.string.bank_verification_input_label,
        R.string.bank_verification_input_description,
        5,
    ),
    SMSVerification(
        R.string.sms_verification_title,
        R.string.sms_verification_input_label,
        R.string.sms_verification_input_description,
        4,
    );

    fun title(): TextResolver = StringResource(titleId)

    /** The addition under the title: the format of [formatId] with the number being linked. */
    fun titleAddition(msisdn: String, formatId: Int): TextResolver =
        LabelFormat(StringResource(formatId), CharText(msisdn))

    /** The bank's explanation shows only for bank verification. */
    fun infoVisibility(): Int = if (this == BankVerification) View.VISIBLE else View.GONE

    fun inputLabel(): TextResolver = StringResource(inputLabelId)

    fun inputDescription(): TextResolver = StringResource(inputDescriptionId)

    /** The SMS code's field keeps its hint; the bank's explanation takes its place otherwise. */
    fun hintVisibility(): Int = if (this == BankVerification) View.GONE else View.VISIBLE

    fun maxLength(): Int = codeLength
}
