/*
 * Extends FunctionBase with a read-only Int arity that every implementer must supply.
 */
package unnamed

interface ArityFunction<R>: FunctionBase<R>{
    val arity: Int
}
