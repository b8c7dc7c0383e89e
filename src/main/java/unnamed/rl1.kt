/*
 * ql1 whose a ignores the converter and wraps floatDecaySpec in h39.
 */
package unnamed

class rl1<T>(
    private val floatDecaySpec: vj2
) : ql1<T> {
    override fun <V : uj> a(typeConverter: tp8<T, V>): d39<V> {
        return h39(
            floatDecaySpec
        )
    }
}
