/*
 * Extension functions on dw6 and Int; b simply forwards to flow.
 */
package unnamed

public fun <ResourceT> dw6<ResourceT>.flow(
    resourceSize: hx6
): pk2<n03<ResourceT>> {
    val request = q03.d(this)
    return uk2.e {
        val listener = jl2<ResourceT>(this, resourceSize)
        q03.b(this@flow, listener)
        // Hands k96.a a block that passes the same listener to request.l.
        k96.a(this) {
            request.l(listener)
        }
    }
}

public fun <ResourceT> dw6<ResourceT>.b(
    size: hx6
): pk2<n03<ResourceT>> = flow(size)

public fun Int.c(): Boolean {
    return y09.r(this)
}
