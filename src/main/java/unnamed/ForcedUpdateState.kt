package unnamed

/** What the forced-update screen shows; the texts come from the remote config's update content. */
data class ForcedUpdateState(
    val title: String,
    val description: String,
    val logoUrl: String,
    val buttonText: String,
    val linkText: String,
    val showLinkText: Boolean,
    val showNewVersion: Boolean
)
