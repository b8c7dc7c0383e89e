package unnamed

import java.net.URLEncoder

import nl.elmeno.tmobile.my.blocked.ApplicationSettings
import nl.elmeno.tmobile.my.blocked.ApplicationSettingsService
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

object ApplicationSettingsSource {

    @JvmStatic
    fun fetchApplicationSettings(): Single<ApplicationSettings> {
        // This value is URL-encoded as UTF-8 and handed to capiEndpoint, which with path 0 gives the
        // CAPI root alone: the settings document is read from there.
        val url = LocaleManager.model.getLocalizedStrings().apiUrl
        // Retrofit needs a base URL that ends in "/". The request runs on the IO scheduler, and
        // results arrive on the main thread.
        return RetrofitFactory.build(
            LocaleManager.model.getLocalizedStrings().capiEndpoint(
                0,
                "",
                URLEncoder.encode(
                    url,
                    Charsets.UTF_8.name()
                )
            ) + "/"
        ).create(
            ApplicationSettingsService::class.java
        ).getApplicationSettings().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
