package unnamed

/**
 * Single shared instance of the sealed ObjectBase family.
 * Stateless singleton whose behaviour comes entirely from ObjectBase.
 */
internal object EmptyPlaceholder : ObjectBase()
