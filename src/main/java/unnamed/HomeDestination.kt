package unnamed

/** The home screen, the dashboard: DashboardDestination under the name the line-linking screens use. */
typealias HomeDestination = DashboardDestination
