/*
 * Holds a suspend block that is run with a ReceiverScope receiver and one argument.
 */
package unnamed

private class ReceiverBlock<T, R>(val block: suspend ReceiverScope<T, R>.(T) -> R)
