/*
 * Wraps a four-argument lambda as a FourArgFunction, forwarding each call unchanged.
 */
package unnamed

class FourArgFunctionAdapter(private val function: (Any?, Any?, Any?, Any?) -> Any?) : FourArgFunction {
    override fun call(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?) = function(arg1, arg2, arg3, arg4)
}
