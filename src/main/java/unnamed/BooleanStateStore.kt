/*
 * Declares a Task queue built on LockFreeQueue, constructed with false.
 */
package unnamed

class BooleanStateStore : LockFreeQueue<Task>(false)
