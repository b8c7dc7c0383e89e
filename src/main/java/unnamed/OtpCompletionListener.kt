package unnamed

/** Receives the code once all of its digits have been entered. */
fun interface OtpCompletionListener {
    fun onOtpCompleted(otp: String)
}
