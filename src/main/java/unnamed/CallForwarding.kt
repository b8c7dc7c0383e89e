package unnamed

/**
 * The call forwarding settings (deep link "doorschakelen").
 */
object CallForwarding : Destination()
