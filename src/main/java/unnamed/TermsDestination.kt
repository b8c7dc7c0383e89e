package unnamed

/**
 * The terms and conditions screen: their text, the page they are on, its title and the name it is
 * tracked under.
 */
data class TermsDestination(
    val termsText: TextResolver,
    val termsUrl: TextResolver,
    val title: TextResolver,
    val trackingName: String,
) : Destination()
