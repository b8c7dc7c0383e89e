/*
 * Lets an object take a JsonVisitor as a visitor-pattern entry point.
 */
package unnamed

abstract interface Acceptor {
    
    abstract fun accept(visitor: JsonVisitor)

}
