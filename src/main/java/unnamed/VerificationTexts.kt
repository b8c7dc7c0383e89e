package unnamed

/** The texts of the verification-code screen, shown when its page has loaded. */
data class VerificationTexts(val title: CharSequence)
