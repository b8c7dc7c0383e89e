package unnamed

/**
 * The voicemail settings (deep link "voicemail").
 */
object VoicemailDestination : Destination()
