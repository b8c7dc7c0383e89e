package unnamed

/**
 * A video, offered to a player app first, or a web page.
 */
data class VideoDestination(val url: String, val isVideo: Boolean) : Destination()
