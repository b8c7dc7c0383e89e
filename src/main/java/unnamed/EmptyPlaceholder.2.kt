package unnamed

/**
 * Stateless singleton whose behaviour comes entirely from ObjectBase.
 */
object EmptyPlaceholder : ObjectBase()
