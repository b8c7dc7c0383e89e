package unnamed

/**
 * An input of the roaming-bundles screen's view model (a refresh, or the timeout state after a
 * purchase).
 */
abstract class BaseInput

typealias BundlesInput = BaseInput
