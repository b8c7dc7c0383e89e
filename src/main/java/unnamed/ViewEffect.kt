package unnamed

/** A one-off effect a model sends its screen (a dialog, a result, a navigation). */
interface ViewEffect
