package unnamed

/**
 * The view an EmailPresenter attaches to.
 */
interface EmailView
