package unnamed

/**
 * A contact or home-service settings page, opened with the deep link url it came from: the
 * parser's name for the destination that the navigator opens by its path (PathDestination).
 */
typealias ContactEdit = PathDestination
