package unnamed

interface ServiceFactory {
    fun createSession(label: ScreenRoute): ContentTypeInfo

    companion object Factory {
        fun createService(
            baseUrl: String,
            isUserMigrated: Boolean
        ): ServiceFactory {
            // Always returns a BaseRequestFactory built from baseUrl alone.
            return BaseRequestFactory(baseUrl)
        }
    }
}
