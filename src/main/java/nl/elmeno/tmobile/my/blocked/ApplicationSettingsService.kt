/*
 * Retrofit service that fetches application settings with a GET request as a Single.
 */
package nl.elmeno.tmobile.my.blocked

import retrofit2.http.GET
import io.reactivex.rxjava3.core.Single

interface ApplicationSettingsService {

    @GET("Resources/ApplicationSettings.ashx")
    fun getApplicationSettings(): Single<ApplicationSettings>

}
