package unnamed

/**
 * A single shared instance that carries no data of its own.
 */
object EmptyAnnotation : AnnotationBase()
