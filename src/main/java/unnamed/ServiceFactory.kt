package unnamed

import com.tickaroo.tikxml.TikXml
import nl.elmeno.tmobile.capi.inappdeals.AppOnlyDealsService
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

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

        /**
         * The service of the app-only deals document, an XML file on the app's web host (its path
         * is absolute); elements the app does not map are skipped.
         */
        fun createAppOnlyDealsService(): AppOnlyDealsService = Retrofit.Builder()
            .baseUrl(LocalizedStrings.create(DI.injector().getContext()).baseUrl.trimEnd('/') + "/")
            .addConverterFactory(TikXmlConverterFactory(TikXml.Builder().exceptionOnUnreadXml(false).build()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(AppOnlyDealsService::class.java)
    }
}
