/*
 * In a to b, the receiver a and the argument b form a BundlePair, in that order.
 */
package unnamed

infix fun <A, B> A.to(that: B): BundlePair<A, B> = BundlePair(this, that)
