package unnamed

/**
 * A single stateless Animation instance shared by every user.
 */
object NoneAnimation : Animation()
