package unnamed

/**
 * Base model class that does nothing
 */
abstract class BaseModel2
