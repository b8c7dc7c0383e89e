package unnamed

/**
 * The number porting screen (deep link "numberporting").
 */
object NumberPorting : Destination()
