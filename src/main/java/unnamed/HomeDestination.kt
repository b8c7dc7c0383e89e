package unnamed

/** The home screen, the dashboard: EmptyDestination under the name the line-linking screens use. */
typealias HomeDestination = EmptyDestination
