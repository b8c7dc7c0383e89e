package unnamed

/** The resources that a client keeps between reads. */
object ApiCache {
    /**
     * Drops what the client keeps: every resource of [client] is invalidated, so the next read
     * loads it fresh from the API.
     */
    fun clear(client: ApiClient) {
        val resources = client.capiManager
        ResourceProvider::class.java.methods
            .filter { it.parameterTypes.isEmpty() && ResourceHandle::class.java.isAssignableFrom(it.returnType) }
            .forEach { (it.invoke(resources) as ResourceHandle<*>).invalidate() }
    }
}
