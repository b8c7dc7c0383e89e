package unnamed

/**
 * A destination that is one shared object whose fields callers set before navigating to it (the
 * chat's [StateHolder] carries its pending request that way).
 */
abstract class ProgressHolder : Destination()
