/*
 * Rejects introspection of local scopes: every override except z throws through throwNotSupported,
 * and z returns null for any index.
 */
package unnamed

object LocalScopeIntrospection : c24() {
    override fun C(name: k35): Collection<xa6> {
        throwNotSupported()
    }

    override fun y(name: k35): Collection<ky2> {
        throwNotSupported()
    }

    /**
     * Returns Nothing, so it can stand as any override's result.
     */
    fun throwNotSupported(): Nothing {
        throw q54(
            "Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is " +
                    "not yet fully supported in Kotlin reflection",
        )
    }

    override fun i(): Class<*> = throwNotSupported()

    override fun x(): Collection<d71> = throwNotSupported()

    override fun z(index: Int): xa6? = null
}
