package unnamed

/**
 * A request that the SMS verification screen checks before it is sent: [requestCode] is the code
 * its result comes back with; [intro] tells whether the screen first explains the check.
 */
abstract class ParcelableRequest(val requestCode: Int, private val intro: Boolean) : VerificationScenario {
    override fun requiresIntro(): Boolean = intro
}
