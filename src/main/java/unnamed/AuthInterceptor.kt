package unnamed

import okhttp3.Credentials
import okhttp3.Interceptor

/**
 * Signs every call with the basic-auth account of the service it goes to.
 */
class AuthInterceptor(private val user: String, private val password: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", Credentials.basic(user, password))
                .build()
        )
}
