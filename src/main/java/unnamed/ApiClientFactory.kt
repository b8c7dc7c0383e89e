package unnamed

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the HTTP clients and Retrofit instances of the services outside CAPI (the chatbot).
 */
object ApiClientFactory {
    fun clientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()

    /** A Retrofit for [baseUrl] over [client] that reads JSON with Gson and returns RxJava 3 types. */
    fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
}
