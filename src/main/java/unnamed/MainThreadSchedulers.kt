/*
 * Binds a ThreadScheduler to whichever thread calls this function.
 */
package unnamed

fun mainThreadScheduler(): Scheduler = ThreadScheduler(Thread.currentThread())
