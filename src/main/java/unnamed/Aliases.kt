package unnamed

/**
 * Holds a list of names. It has no targets, so it only appears as a value inside other annotations.
 */
@Target()
@Retention(AnnotationRetention.RUNTIME)
public annotation class Aliases(vararg val names: String)
