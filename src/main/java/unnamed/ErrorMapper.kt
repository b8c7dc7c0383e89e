package unnamed

/**
 * Fills the code-entry screen of a line to link (its binding) for the way the line is verified,
 * and gives the icons of its result dialogs: [errorCode] for a failure, [fallbackCode] for the
 * linked line.
 */
interface ErrorMapper {
    val errorCode: Int
        get() = R.drawable.ic_error

    val fallbackCode: Int
        get() = R.drawable.ic_success

    fun getLayoutId(): Int

    fun getPlaceholderId(): Int

    fun setContent(binding: SubscriptionVerificationBinding, texts: VerificationType, msisdn: String)

    fun resetInput(binding: SubscriptionVerificationBinding, message: TextResolver?)

    fun createLoadingListener(binding: SubscriptionVerificationBinding): KeyboardVisibilityDetector.VisibilityListener
}
