/*
 * Maps a provider display name to its ServiceFeature. The whole string is compared against a fixed
 * list of names without regard to case, so a name with extra surrounding spaces, or one not in the
 * list, falls through to UNKNOWN.
 */
package unnamed

fun String.toProvider(): ServiceFeature {
    return when {
        equals("Netflix", ignoreCase = true) -> ServiceFeature.NETFLIX
        equals("Amazon Prime", ignoreCase = true) -> ServiceFeature.PRIME
        equals("Sky Showtime", ignoreCase = true) -> ServiceFeature.SKY_SHOWTIME
        equals("Viaplay", ignoreCase = true) -> ServiceFeature.VIA_PLAY
        equals("Podimo", ignoreCase = true) -> ServiceFeature.PODIMO
        equals("Videoland", ignoreCase = true) -> ServiceFeature.VIDEO_LAND
        equals("Muziek (Deezer)", ignoreCase = true) -> ServiceFeature.DEEZER
        equals("Visual Voicemail voor iPhone", ignoreCase = true) -> ServiceFeature.VISUAL_VOICE_MAIL
        equals("Blokkade", ignoreCase = true) -> ServiceFeature.BLOKKADE
        // These two known names map explicitly to UNKNOWN, the same result the fallback gives for
        // unlisted names.
        equals("ContractSetting", ignoreCase = true) -> ServiceFeature.UNKNOWN
        equals("Factuurspecificatie", ignoreCase = true) -> ServiceFeature.UNKNOWN
        equals("Extra Veilig Online", ignoreCase = true) -> ServiceFeature.EXTRA_VEILIG_ONLINE
        equals("High speed data sim", ignoreCase = true) -> ServiceFeature.HIGH_SPEED_DATA_SIM
        equals("HBO Max", ignoreCase = true) -> ServiceFeature.HBO_MAX
        equals("Apple One", ignoreCase = true) -> ServiceFeature.APPLE
        else -> ServiceFeature.UNKNOWN
    }
}
