/*
 * Lists the service features; UNKNOWN is the final constant, and each of the others names a
 * specific service.
 */
package unnamed

enum class ServiceFeature {
    NETFLIX,
    VIDEO_LAND,
    PRIME,
    NPO_PLUS,
    PODIMO,
    HBO_MAX,
    VISUAL_VOICE_MAIL,
    MULTI_SIM,
    WIFI_PLUS,
    SKY_SHOWTIME,
    DEEZER,
    HIGH_SPEED_DATA_SIM,
    VIA_PLAY,
    BLOKKADE,
    EXTRA_VEILIG_ONLINE,
    APPLE,
    UNKNOWN;
}
