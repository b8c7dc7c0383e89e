package unnamed

import io.reactivex.rxjava3.core.Observable
import nl.elmeno.tmobile.my.config.ForceUpdateContent
import nl.elmeno.tmobile.my.config.ShowMaintenanceChangeSubscription
import nl.elmeno.tmobile.my.config.TNpsSurveyCallOutDetails
import nl.elmeno.tmobile.my.config.turbo_details.TurboCallOutDetails

/**
 * The app's remote settings: switches, texts and the kill switch, as the remote config holds them.
 */
interface ConfigProvider {
    /** Asks for a fetch; fetches closer together than the minimum interval are dropped. */
    fun requestRefresh()

    val refreshedTrue: Observable<Boolean>

    /** The kill switch: true when the app must not call CAPI. */
    val shouldDenyCapiAccess: Observable<Boolean>

    val reactParameters: ReactParameters
    val debugModeActivationAllowed: Boolean
    val isAlwaysEnabled: Boolean
    val configurableMenuItem: Observable<CustomMenuItem>

    fun getShowMaintenanceChangeSubscription(): ShowMaintenanceChangeSubscription

    val samenUnlimitedPrice: String
    val turboCallOutDetails: TurboCallOutDetails
    val turboCalloutLaunchDate: String
    val linkFixedSubscription: Boolean
    val isShowMaintenanceChangeSubscription: Boolean
    val isEnableMbTopUpPromotion: Boolean
    val isRequestAppStoreReview: Boolean
    val isShowTurboCallout: Boolean
    val isShowCapiMaintenanceBanner: Boolean
    val isShowRedirectWhenCapiBlocked: Boolean

    fun getMaintenanceMessage(language: String): String

    val maintenanceBannerLink: String

    fun getMaintenanceTitle(language: String): String

    val isChatbotInappLoggingEnabled: Boolean
    val isTopUpBundleDiscountPercentage: Boolean

    fun getForceUpdateDescription(language: String): String

    val maintenanceBannerImageUrl: String
    val isShowTnpsSurvey: Boolean
    val tNpsSurveyCallOutDetails: TNpsSurveyCallOutDetails
    val forceUpdateContent: ForceUpdateContent
}
